// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.main.Console;

public class class_746 extends class_742 {
    public class_634 field_3944;
    private boolean respawnRequested;

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
        method_24830(true);
    }

    /** The floor a jump started from: the stand-in world's ground under the player. */
    private double jumpFloor = Double.NaN;

    @Override
    public void method_5773() {
        super.method_5773();
        if (respawnRequested) {
            respawnRequested = false;
            method_6033(method_6063());
            field_6213 = 0;
            Console.print("world", "respawned");
        }
        class_315 options = class_310.method_1551().field_1690;
        // A jump as the game's movement tick does it: 0.42 up, gravity 0.08 and drag 0.98 a tick, back on the floor.
        if (options.field_1903.method_1434() && method_24828()) {
            jumpFloor = method_23318();
            method_18800(0.0, 0.42, 0.0);
            method_24830(false);
        } else if (!method_24828() && !Double.isNaN(jumpFloor)) {
            double vy = method_18798().field_1351;
            boolean landed = method_23318() + vy <= jumpFloor;
            // Fall distance grows while moving down and is reset on landing, as Entity.fall does.
            field_6017 = landed ? 0.0 : vy < 0 ? field_6017 - vy : field_6017;
            method_23327(method_23317(), landed ? jumpFloor : method_23318() + vy, method_23321());
            method_18800(0.0, landed ? 0.0 : (vy - 0.08) * 0.98, 0.0);
            method_24830(landed);
        }
        // The sneak key crouches the player, as the game's input tick does.
        method_5660(options.field_1832.method_1434());
        if (!options.field_1894.method_1434()) {
            method_5728(false);
        } else if (options.field_1867.method_1434() && method_7344().method_7586() > 6) {
            method_5728(true);
        }
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_329 hud = class_310.method_1551().field_1705;
        if (overlay) {
            hud.method_1758(message, false);
        } else {
            hud.method_1743().method_1812(message);
        }
    }

    public void method_7331() {
        // The game sends a respawn request to the server; this stub instead restores full health
        // and resets the death counter on the next tick.
        respawnRequested = true;
    }

    public void method_74090(class_1306 arm) {
        mainArm = arm;
    }
}
