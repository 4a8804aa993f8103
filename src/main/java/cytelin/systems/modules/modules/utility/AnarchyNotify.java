/*
 * Warns the player in chat, with a sound, when the scoreboard objective text contains one of a
 * fixed set of anarchy numbers, and when a received game message contains a command to switch to
 * one of them. The tick handler reads the objective text each tick and resets its counters when
 * that text changes or when class_310.method_1551().field_1687 is null. It sends at most three
 * warnings per text. The message listener is registered with Fabric once, in the constructor, and
 * runs apart from the tick handler; all chat output and sounds are passed to the client's execute
 * method.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.Set;
import java.util.regex.Pattern;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_8646;

public class AnarchyNotify extends BaseModule {

    /**
     * Matched as substrings of the objective text, so a number may sit anywhere inside it.
     */
    private static final Set<String> BAD_ANARCHIES = Set.of(
            "106", "107", "212", "213", "214", "308", "309"
    );

    // Pattern для поиска команд перехода на эти анархии
    private static final Pattern COMMAND_PATTERN = Pattern.compile(
            "/(?:anarchy|an)(?:106|107|212|213|214|308|309)",
            Pattern.CASE_INSENSITIVE
    );

    /**
     * alreadyWarned stops further warnings for the current objective text once warnCount reaches
     * 3; lastMode is the text these counters belong to.
     */
    private boolean alreadyWarned = false;
    private String lastMode = null;
    private int warnCount = 0;

    public AnarchyNotify() {
        // Registered once at construction rather than in onEnable, so it checks that the module is
        // enabled itself.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            String msg = message.getString().toLowerCase();
            // Matches anywhere in the message, for example text containing "/an212" or
            // "/ANARCHY308".
            if (isEnable() && COMMAND_PATTERN.matcher(msg).find()) {
                sendCommandWarning();
                playWarningSound();
            }
        });
    }

    @Subscribe
    public void onTick(ClientTickEvent e) {
        if (class_310.method_1551().field_1687 == null) {
            alreadyWarned = false;
            lastMode = null;
            warnCount = 0;
            return;
        }

        String currentMode = getCurrentMode();
        // A null text keeps the previous counters, so briefly losing the objective does not re-arm
        // the warning.
        if (currentMode != null && !currentMode.equals(lastMode)) {
            alreadyWarned = false;
            warnCount = 0;
            lastMode = currentMode;
        }

        // Nothing delays between ticks, so the three warnings arrive on three consecutive ticks
        // and then stop until the text changes or field_1687 becomes null.
        if (currentMode != null && containsBadAnarchy(currentMode) && !alreadyWarned) {
            sendWarning(currentMode);
            playWarningSound();
            warnCount++;

            if (warnCount >= 3) {
                alreadyWarned = true;
            }
        }
    }

    private boolean containsBadAnarchy(String text) {
        return BAD_ANARCHIES.stream().anyMatch(text::contains);
    }

    private String getCurrentMode() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return null;

        class_269 scoreboard = client.field_1687.method_8428();
        // Reads the objective shown at display slot class_8646.field_45157; null when no objective
        // occupies that slot.
        class_266 objective = scoreboard.method_1189(class_8646.field_45157);

        return objective != null ? objective.method_1114().getString() : null;
    }

    private void playWarningSound() {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            client.method_1483().method_4873(
                    class_1109.method_4758(class_3417.field_14622.comp_349(), 1.0F)
            );
        });
    }

    private void sendWarning(String modeName) {
        class_310.method_1551().execute(() -> {
            class_5250 warning = class_2561.method_43470("⚠ ")
                    .method_27695(new class_124[]{class_124.field_1061, class_124.field_1067})
                    .method_10852(class_2561.method_43470("ВНИМАНИЕ! ")
                            .method_27695(new class_124[]{class_124.field_1054, class_124.field_1067}))
                    .method_10852(class_2561.method_43470("На Анархии " + extractNumber(modeName) + " не работают специальные предметы!")
                            .method_27692(class_124.field_1068));

            class_310.method_1551().field_1705.method_1743().method_1812(warning);
        });
    }

    private void sendCommandWarning() {
        class_310.method_1551().execute(() -> {
            class_5250 warning = class_2561.method_43470("⚠ ")
                    .method_27695(new class_124[]{class_124.field_1061, class_124.field_1067})
                    .method_10852(class_2561.method_43470("ВНИМАНИЕ! ")
                            .method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}))
                    .method_10852(class_2561.method_43470("На этой анархии не работают специальные предметы!")
                            .method_27692(class_124.field_1065));

            class_310.method_1551().field_1705.method_1743().method_1812(warning);
        });
    }

    /**
     * Returns the first contained number in Set.of iteration order, which is unspecified;
     * sendWarning calls this only after containsBadAnarchy matched the same text, so "???" is
     * never returned from there.
     */
    private String extractNumber(String mode) {
        for (String anarchy : BAD_ANARCHIES) {
            if (mode.contains(anarchy)) return anarchy;
        }
        return "???";
    }
}
