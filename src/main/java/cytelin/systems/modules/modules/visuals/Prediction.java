/*
 * On each 3D render, chooses launch speed and gravity from the main-hand item. The path starts at
 * the interpolated position raised by method_5751(), with velocity equal to method_5828 times that
 * speed. It then steps once per simulated tick and draws a white segment for each step. It stops
 * at the first step whose end point collides and marks that point with a green box.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render3DUtil;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Draws the flight path of the throwable in the main hand, from the eyes along the look direction
 * with gravity and drag, up to the block it lands on, and marks the landing point.
 */
public class Prediction extends BaseModule {

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        class_1792 item = mc.field_1724.method_6047().method_7909();
        double speed;
        double gravity;
        // These three items share one tuning. An item outside all three groups ends the method
        // with nothing drawn.
        if (item == class_1802.field_8634 || item == class_1802.field_8543 || item == class_1802.field_8803) {
            speed = 1.5;
            gravity = 0.03;
        } else if (item == class_1802.field_8436 || item == class_1802.field_8150) {
            speed = 0.5;
            gravity = 0.05;
        } else if (item == class_1802.field_8287) {
            speed = 0.7;
            gravity = 0.07;
        } else {
            return;
        }
        class_243 pos = mc.field_1724.method_30950(event.getPartialTicks()).method_1031(0.0, mc.field_1724.method_5751(), 0.0);
        class_243 velocity = mc.field_1724.method_5828(event.getPartialTicks()).method_1021(speed);
        // At most 300 ticks of flight are followed; a path that never lands draws up to there.
        for (int tick = 0; tick < 300; tick++) {
            class_243 next = pos.method_1019(velocity);
            // Only each step's end point is tested against Particles.collides.
            if (Particles.collides(next)) {
                // The final segment is drawn before the box, so the line reaches the marker.
                Render3DUtil.drawLine(pos, next, -1, 2.0f, false);
                // A box 0.3 wide on each axis, centred on the colliding point.
                Render3DUtil.drawBox(new class_238(next.field_1352 - 0.15, next.field_1351 - 0.15, next.field_1350 - 0.15, next.field_1352 + 0.15, next.field_1351 + 0.15, next.field_1350 + 0.15), 0xFF55FF55, 2.0f, true, true, false);
                return;
            }
            // A colour of -1 has every bit set, which is opaque white in ARGB.
            Render3DUtil.drawLine(pos, next, -1, 2.0f, false);
            pos = next;
            // Drag comes before gravity: a vertical speed of 0 becomes -0.03 for the first group,
            // and a horizontal speed of 1.5 becomes 1.485.
            velocity = velocity.method_1021(0.99).method_1031(0.0, -gravity, 0.0);
        }
    }
}
