/*
 * Watches the local player's active status effects on every client tick and posts one notification
 * per effect once its remaining time falls into the last three seconds. The warned map remembers
 * which effect ids have already been announced. An entry is dropped when its effect disappears,
 * when the effect's time leaves the window, or when the module is disabled, so the same effect can
 * be announced again later.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

public class EffectTracker extends BaseModule {
    /**
     * Keyed by the effect's registry id string. The only value ever stored is true, so a missing
     * key reads as false through getOrDefault and means not yet announced.
     */
    private final Map<String, Boolean> warned = new HashMap<>();

    @Subscribe
    public void onTick(ClientTickEvent e) {
        // Without a world and player there are no effects to read, so the whole tick is skipped.
        if (class_310.method_1551().field_1687 == null || class_310.method_1551().field_1724 == null) return;

        // Forget warnings for effects that are no longer active
        warned.keySet().removeIf(key -> class_310.method_1551().field_1724.method_6026().stream().noneMatch(eff -> class_7923.field_41174.method_10221(eff.method_5579().comp_349()).toString().equals(key)));

        for (class_1293 effect : class_310.method_1551().field_1724.method_6026()) {
            String id = class_7923.field_41174.method_10221(effect.method_5579().comp_349()).toString();
            int duration = effect.method_5584();
            // Durations are counted in ticks at 20 per second, so 50 ticks gives 2.5 seconds.
            float seconds = duration / 20.0f;

            // A duration of zero or below fails the lower bound and goes to the else branch, which
            // clears the id instead of warning.
            if (seconds <= 3.0f && seconds > 0.0f) {
                if (!warned.getOrDefault(id, false)) {
                    String effectName = effect.method_5579().comp_349().method_5560().getString();
                    // Rounded up so that 2.5 s shows as 3 and 0.05 s shows as 1 rather than 0.
                    // Inside this window the value can only be 1, 2 or 3.
                    int remainingSeconds = (int) Math.ceil(seconds);
                    String suffix;

                    // Russian plural form for "seconds"
                    if (remainingSeconds % 10 == 1 && remainingSeconds % 100 != 11) {
                        suffix = "секунду";
                    } else if (remainingSeconds % 10 >= 2 && remainingSeconds % 10 <= 4 && (remainingSeconds % 100 < 10 || remainingSeconds % 100 >= 20)) {
                        suffix = "секунды";
                    } else {
                        suffix = "секунд";
                    }

                    class_5250 message = class_2561.method_43470(effectName)
                            .method_27692(class_124.field_1068)
                            .method_10852(class_2561.method_43470(" закончится через ")
                                    .method_27692(class_124.field_1080))
                            .method_10852(class_2561.method_43470(remainingSeconds + " " + suffix)
                                    .method_27692(class_124.field_1061));

                    CyteLin.getInstance().getNotificationManager().add(
                            new class_1799(class_1802.field_8574),
                            message
                    );

                    // Marking the id here keeps the following ticks inside the window from posting
                    // the same warning again.
                    warned.put(id, true);
                }
            } else {
                // An effect refreshed above three seconds loses its mark, so it is warned about
                // again when it next runs down.
                warned.remove(id);
            }
        }
    }

    @Override
    public void onDisable() {
        // Cleared before the base disable so that a later enable starts with no remembered
        // warnings.
        warned.clear();
        super.onDisable();
    }
}
