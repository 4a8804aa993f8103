/*
 * Keeps a local-only copy of the player in the client world as a target dummy, moves it with the
 * arrow keys relative to where the player faces, and simulates hits on it without any server. The
 * fakePlayer reference is the shared state. spawn replaces it, and remove discards and clears it.
 * The tick handler respawns the dummy whenever it is null while a world and player exist. onAttack
 * computes damage itself and fakes a totem pop instead of letting the dummy die. Armor is mirrored
 * from the player and re-synced on the tick after the setting flips.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.event.impl.game.PostAttackEvent;
import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.visuals.TotemParticles;
import cytelin.systems.settings.impl.BooleanSetting;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1313;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_745;

import org.lwjgl.glfw.GLFW;

public class FakePlayer extends BaseModule {
    /**
     * One fixed UUID for the dummy's profile, so every spawn gets the same identity.
     */
    private static final UUID FAKE_UUID = UUID.fromString("66123666-6666-6666-6666-666666666600");

    private final BooleanSetting armor = new BooleanSetting("В броне").setValue(true);

    /**
     * Null whenever no dummy is in the world, which is why each handler checks it first.
     */
    private class_745 fakePlayer;
    /**
     * Both axes only ever hold -1, 0 or 1 and are set from arrow-key events.
     */
    private float moveForward;
    private float moveStrafe;
    /**
     * The armor setting value last applied, compared each tick to detect a toggle.
     */
    private boolean lastArmorState;

    public FakePlayer() {
        setup(armor);
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // spawn turns the module back off if there is no world or player yet.
        spawn();
    }

    @Override
    public void onDisable() {
        // The entity is discarded before base disable handling runs.
        remove();
        super.onDisable();
    }

    @Subscribe
    public void onAttack(PostAttackEvent e) {
        // A nonzero hurt timer means the dummy is still reacting to the last hit, so rapid clicks
        // during that window deal no extra damage.
        if (fakePlayer == null || e.getEntity() != fakePlayer || fakePlayer.field_6235 != 0
                || class_310.method_1551().field_1687 == null || class_310.method_1551().field_1724 == null) {
            return;
        }

        class_310.method_1551().field_1687.method_43128(class_310.method_1551().field_1724, fakePlayer.method_23317(),
                fakePlayer.method_23318(), fakePlayer.method_23321(),
                class_3417.field_15115, class_3419.field_15248, 1.0f, 1.0f);

        // Counts as a crit only while falling, airborne, out of water, not climbing and not
        // sprinting; this picks the second sound and the damage multiplier.
        boolean crit = class_310.method_1551().field_1724.field_6017 > 0.0
                && !class_310.method_1551().field_1724.method_24828()
                && !class_310.method_1551().field_1724.method_5799()
                && !class_310.method_1551().field_1724.method_6101()
                && !class_310.method_1551().field_1724.method_5624();
        class_310.method_1551().field_1687.method_43128(class_310.method_1551().field_1724, fakePlayer.method_23317(),
                fakePlayer.method_23318(), fakePlayer.method_23321(),
                crit ? class_3417.field_15016 : class_3417.field_14706,
                class_3419.field_15248, 1.0f, 1.0f);

        float attackDamage = (float) class_310.method_1551().field_1724.method_45325(class_5134.field_23721);
        // Example: an attack attribute of 7 becomes 10.5 on a crit.
        float damage = crit ? attackDamage * 1.5f : attackDamage;

        // Plays the dummy's damage reaction with a generic damage source; the actual health loss
        // is computed by hand below.
        fakePlayer.method_48922(class_310.method_1551().field_1687.method_48963().method_48830());
        // Absorption takes damage first and the rest comes off health. For example, 20 health + 4
        // absorption - 10.5 leaves 0 absorption and 13.5 health.
        float absorption = fakePlayer.method_6067();
        float absorbed = Math.min(absorption, damage);
        fakePlayer.method_6073(absorption - absorbed);
        fakePlayer.method_6033(fakePlayer.method_6032() - (damage - absorbed));
        // Instead of dying, the dummy is reset to 10 health and the pop effects play. The status
        // packet is applied straight to the client's own handler, so the effect shows locally.
        if (fakePlayer.method_29504()) {
            fakePlayer.method_6033(10.0f);
            TotemParticles.onTotemPop(fakePlayer);
            new class_2663(fakePlayer, (byte) 35).method_11471(class_310.method_1551().field_1724.field_3944);
        }
    }

    @Subscribe
    public void onKey(KeyEvent e) {
        // Ignored while a screen is open, so typing in chat does not steer the dummy.
        if (fakePlayer == null || class_310.method_1551().field_1755 != null) return;

        int key = e.getKey();
        int action = e.getAction();

        // Press or repeat sets an axis, and any other action zeroes it. Releasing DOWN while UP is
        // still held therefore also stops forward movement.
        if (key == GLFW.GLFW_KEY_UP) {
            moveForward = action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT ? 1.0f : 0.0f;
        } else if (key == GLFW.GLFW_KEY_DOWN) {
            moveForward = action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT ? -1.0f : 0.0f;
        } else if (key == GLFW.GLFW_KEY_LEFT) {
            moveStrafe = action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT ? 1.0f : 0.0f;
        } else if (key == GLFW.GLFW_KEY_RIGHT) {
            moveStrafe = action == GLFW.GLFW_PRESS || action == GLFW.GLFW_REPEAT ? -1.0f : 0.0f;
        }
    }

    @Subscribe
    public void onClientTick(ClientTickEvent e) {
        // Leaving the world drops the dummy so no stale entity reference survives.
        if (class_310.method_1551().field_1687 == null || class_310.method_1551().field_1724 == null) {
            remove();
            return;
        }

        if (fakePlayer == null) {
            spawn();
            return;
        }

        if (lastArmorState != armor.isValue()) {
            applyArmor();
        }
        // When idle, the dummy stops sprinting and loses horizontal velocity but keeps its
        // vertical velocity so it still falls. Its limb animation is also stopped.
        if (moveForward == 0.0f && moveStrafe == 0.0f) {
            fakePlayer.method_5728(false);
            fakePlayer.method_18800(0.0, fakePlayer.method_18798().field_1351, 0.0);
            fakePlayer.field_42108.method_48567(0.0f);
            return;
        }

        float yaw = class_310.method_1551().field_1724.method_36454();
        double speed = 0.2;
        // Rotates the input by the player's yaw. With yaw 0 and forward held, the motion is (0,
        // 0.2) along +Z; with yaw 90 it becomes (-0.2, 0) along X.
        double motionX = (moveStrafe * Math.cos(Math.toRadians(yaw)) - moveForward * Math.sin(Math.toRadians(yaw)));
        double motionZ = (moveForward * Math.cos(Math.toRadians(yaw)) + moveStrafe * Math.sin(Math.toRadians(yaw)));

        class_243 motion = new class_243(motionX * speed, fakePlayer.method_18798().field_1351, motionZ * speed);
        fakePlayer.method_18799(motion);
        // Moves through the entity's own collision handling rather than teleporting.
        fakePlayer.method_5784(class_1313.field_6308, motion);
        fakePlayer.method_5728(true);
    }

    private void spawn() {
        if (class_310.method_1551().field_1687 == null || class_310.method_1551().field_1724 == null) {
            setEnable(false);
            return;
        }

        // Clearing first means at most one dummy exists at a time.
        remove();
        fakePlayer = new class_745(class_310.method_1551().field_1687, new GameProfile(FAKE_UUID, "FakePlayer"));
        fakePlayer.method_5719(class_310.method_1551().field_1724);
        fakePlayer.method_6033(20.0f);
        // The main hand gets a copy of the player's held stack, and the off hand gets a new stack
        // of a fixed item.
        fakePlayer.method_6122(class_1268.field_5808, class_310.method_1551().field_1724.method_6047().method_7972());
        fakePlayer.method_6122(class_1268.field_5810, class_1802.field_8288.method_7854());
        // Three effects, each lasting 9999 ticks.
        fakePlayer.method_6092(new class_1293(class_1294.field_5924, 9999, 2));
        fakePlayer.method_6092(new class_1293(class_1294.field_5898, 9999, 4));
        fakePlayer.method_6092(new class_1293(class_1294.field_5907, 9999, 1));
        class_310.method_1551().field_1687.method_53875(fakePlayer);
        applyArmor();
    }

    private void applyArmor() {
        if (fakePlayer == null || class_310.method_1551().field_1724 == null) {
            return;
        }

        // Recorded before applying, so the tick comparison settles after one call.
        lastArmorState = armor.isValue();
        if (armor.isValue()) {
            // With the setting on, the player's currently equipped head-to-feet pieces are copied
            // over; otherwise each slot is emptied.
            setArmorSlot(class_1304.field_6169, 3, class_310.method_1551().field_1724.method_6118(class_1304.field_6169));
            setArmorSlot(class_1304.field_6174, 2, class_310.method_1551().field_1724.method_6118(class_1304.field_6174));
            setArmorSlot(class_1304.field_6172, 1, class_310.method_1551().field_1724.method_6118(class_1304.field_6172));
            setArmorSlot(class_1304.field_6166, 0, class_310.method_1551().field_1724.method_6118(class_1304.field_6166));
        } else {
            setArmorSlot(class_1304.field_6169, 3, class_1799.field_8037);
            setArmorSlot(class_1304.field_6174, 2, class_1799.field_8037);
            setArmorSlot(class_1304.field_6172, 1, class_1799.field_8037);
            setArmorSlot(class_1304.field_6166, 0, class_1799.field_8037);
        }
    }

    private void setArmorSlot(class_1304 slot, int inventoryIndex, class_1799 stack) {
        // Null or empty input becomes the shared empty stack; anything else is copied so the dummy
        // never holds the player's own stack object.
        class_1799 copy = stack == null || stack.method_7960() ? class_1799.field_8037 : stack.method_7972();
        fakePlayer.method_5673(slot, copy.method_7972());
        fakePlayer.method_5673(slot, copy);
        fakePlayer.method_31548().method_5431();
    }

    private void remove() {
        // Movement is cleared so a key still held from before does not drive the next dummy.
        moveForward = 0.0f;
        moveStrafe = 0.0f;
        if (fakePlayer != null) {
            fakePlayer.method_31472();
            fakePlayer = null;
        }
    }
}
