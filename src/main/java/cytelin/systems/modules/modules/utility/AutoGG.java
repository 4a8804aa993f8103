/*
 * Each tick refreshes TargetElement's target and, when that target is another, non-removed player
 * with field_6213 above zero, health at or below zero, or method_7325 true, sends a "!"-prefixed
 * chat message. The message text comes from randomNickname, with every backslash replaced by the
 * target's profile name. A TimerUtil allows at most one send per 5000 ms and is reset only after a
 * send.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.ui.hud.impl.TargetElement;
import cytelin.utility.math.TimerUtil;

import net.minecraft.class_1657;
import net.minecraft.class_310;

public class AutoGG extends BaseModule {
    final TimerUtil time = new TimerUtil();

    void send(class_1657 player) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null
                || class_310.method_1551().method_1562() == null) return;
        if (player == null || player.method_7334() == null || player.method_7334().name() == null) return;
        // The timer is reset only after a message goes out, so a target that stays in a qualifying
        // state for many ticks produces at most one message per 5 s.
        if (!time.hasReached(5000.0)) return;

        String msg = randomNickname();
        // With the single option "gg", there is no backslash to replace, so the sent text is
        // "!gg".
        msg = msg.replace("\\", player.method_7334().name());
        class_310.method_1551().method_1562().method_45729('!'+msg);
        time.reset();
    }

    public String randomNickname() {
        String ch = "\\";

        String[] options = {"gg"};

        // With one option, options.length - 1.0F is 0, so the index is always 0 whatever
        // Math.random returns.
        String chosen = options[(int) ((options.length - 1.0F) * (float) Math.random() * ((options.length - 1.0F) / options.length))];

        ch.length();

        return chosen;
    }

    @Subscribe
    public void onEvent(ClientTickEvent e) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;
        TargetElement.updateTarget();
        class_1657 player = TargetElement.currentTarget;

        if (player != null && player != class_310.method_1551().field_1724 && !player.method_31481()) {
            if (player.field_6213 > 0 || player.method_6032() <= 0.0F || player.method_7325()) {
                send(player);
            }
        }
    }
}
