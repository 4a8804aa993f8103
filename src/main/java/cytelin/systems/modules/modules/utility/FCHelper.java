/*
 * On every 3D render frame, draws an area marker around the player while the main-hand stack is
 * one of seven item types, ServerUtility.isFC() is true and that item's option in show is on. Five
 * item types get a flat disc at foot height, made of 80 translucent wedges plus an 80-segment
 * outline, with radii 5, 12, 7, 3 and 3. The other two get an upright box of radius 10 or 2. Each
 * marker turns green when any other player is inside it and white when none is. Every check is a
 * separate if that reads the held item, position and player list from the client again, so the
 * blocks do not depend on each other.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.List;

import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render3DUtil;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.utility.game.server.ServerUtility;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;

public class FCHelper extends BaseModule {
    /**
     * Option indices used below: field_8777 → 0, field_8601 → 1, field_8450 → 2, field_8786 → 3,
     * field_8449 → 4, field_8161 → 5, field_8864 → 6. Reordering this list changes which item each
     * toggle controls.
     */
    MultiBooleanSetting show = MultiBooleanSetting.create("Показывать", List.of("Ком слизи", "Светопыль", "Магнитный шар", "Паутина судьбы", "Стан", "Черепаший захват", "Раковина наутилуса"));

    public FCHelper() {
        // Registers show with the base module so the option list belongs to this module.
        setup(show);
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        // Both the player and the world are dereferenced by every block below, so the frame is
        // skipped until both exist.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;
        class_1799 stack = class_310.method_1551().field_1724.method_6047();
        // An empty hand can match none of the items, so the frame returns early before any block
        // runs.
        if (stack.method_7960()) return;
        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8449 && ServerUtility.isFC() && show.isEnable(4)) {
            class_243 pos = class_310.method_1551().field_1724.method_73189();
            double radius = 10.0;
            // The box extends radius horizontally in each direction but rises from the feet to
            // twice the radius. With radius 10 at (0, 64, 0) it spans (-10, 64, -10) to (10, 84,
            // 10).
            class_238 playerBox = new class_238(pos.field_1352 - radius, pos.field_1351, pos.field_1350 - radius, pos.field_1352 + radius, pos.field_1351 + radius * 2, pos.field_1350 + radius);
            // The local player is filtered out; otherwise it would always sit inside its own box
            // and the box would always be green.
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> playerBox.method_1006(player.method_73189()));

            // -16711936 is 0xFF00FF00, fully opaque green, and -1 is 0xFFFFFFFF, fully opaque
            // white.
            int color = playerInside ? -16711936 : -1;
            Render3DUtil.drawBox(playerBox, color, 2.0F, true, true, false);
        }

        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8777 && ServerUtility.isFC() && show.isEnable(0)) {
            class_243 pos = class_310.method_1551().field_1724.method_73189();
            double radius = 5.0;
            int segments = 80;
            // Only the horizontal offset is measured, so another player far above or below still
            // counts as inside the disc.
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> {
                        double dx = player.method_23317() - pos.field_1352;
                        double dz = player.method_23321() - pos.field_1350;
                        // The boundary counts as inside. With radius 5, dx = 3 and dz = 4 give 25
                        // <= 25.
                        return dx * dx + dz * dz <= radius * radius;
                    });

            // The fill uses the outline's colour with alpha 0x1A (26 of 255), so the disc stays
            // faint while the rim stays opaque.
            int fillColor = playerInside ? 0x1A00FF00 : 0x1AFFFFFF;
            int lineColor = playerInside ? -16711936 : -1;

            // Each pass draws one wedge. v1 and v2 are neighbouring rim points 2π/80 = 4.5° apart,
            // and v3 and v4 both sit at the centre, so the quad collapses to a triangle. The 80
            // wedges tile the whole disc.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                // For radius 5 at i = 0: a1 = 0 gives a rim point at (x + 5, z), and a2 = 4.5°
                // gives (x + 4.985, z + 0.392).
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 v1 = new class_243(x1, pos.field_1351, z1);
                class_243 v2 = new class_243(x2, pos.field_1351, z2);
                class_243 v3 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                class_243 v4 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                Render3DUtil.drawQuad(v1, v2, v3, v4, fillColor, false);
            }

            // A second pass walks the same 80 rim points and draws the outline with width 2 after
            // the fill, so the rim is laid over the translucent wedges.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 from = new class_243(x1, pos.field_1351, z1);
                class_243 to = new class_243(x2, pos.field_1351, z2);
                Render3DUtil.drawLine(from, to, lineColor, 2.0f, false);
            }
        }

        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8601 && ServerUtility.isFC() && show.isEnable(1)) {
            class_243 pos = class_310.method_1551().field_1724.method_73189();
            // With radius 12 the squared test below compares against 144, so dx = 10 and dz = 6
            // (136) count as inside.
            double radius = 12.0;
            int segments = 80;
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> {
                        double dx = player.method_23317() - pos.field_1352;
                        double dz = player.method_23321() - pos.field_1350;
                        return dx * dx + dz * dz <= radius * radius;
                    });

            // The colour choice works as in the radius-5 disc, using this block's own playerInside
            // result.
            int fillColor = playerInside ? 0x1A00FF00 : 0x1AFFFFFF;
            int lineColor = playerInside ? -16711936 : -1;

            // Builds the same 80-wedge fill as above, with rim points scaled to radius 12.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 v1 = new class_243(x1, pos.field_1351, z1);
                class_243 v2 = new class_243(x2, pos.field_1351, z2);
                class_243 v3 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                class_243 v4 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                Render3DUtil.drawQuad(v1, v2, v3, v4, fillColor, false);
            }

            // Draws the 80-segment outline at radius 12 over that fill.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 from = new class_243(x1, pos.field_1351, z1);
                class_243 to = new class_243(x2, pos.field_1351, z2);
                Render3DUtil.drawLine(from, to, lineColor, 2.0f, false);
            }
        }

        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8450 && ServerUtility.isFC() && show.isEnable(2)) {
            class_243 pos = class_310.method_1551().field_1724.method_73189();
            // With radius 7 the squared threshold is 49, so dx = 5 and dz = 5 (50) fall just
            // outside.
            double radius = 7.0;
            int segments = 80;
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> {
                        double dx = player.method_23317() - pos.field_1352;
                        double dz = player.method_23321() - pos.field_1350;
                        return dx * dx + dz * dz <= radius * radius;
                    });

            int fillColor = playerInside ? 0x1A00FF00 : 0x1AFFFFFF;
            int lineColor = playerInside ? -16711936 : -1;

            // Builds the same wedge fill, with rim points at radius 7.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 v1 = new class_243(x1, pos.field_1351, z1);
                class_243 v2 = new class_243(x2, pos.field_1351, z2);
                class_243 v3 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                class_243 v4 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                Render3DUtil.drawQuad(v1, v2, v3, v4, fillColor, false);
            }

            // Draws the outline at radius 7 after the fill.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 from = new class_243(x1, pos.field_1351, z1);
                class_243 to = new class_243(x2, pos.field_1351, z2);
                Render3DUtil.drawLine(from, to, lineColor, 2.0f, false);
            }
        }

        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8786 && ServerUtility.isFC() && show.isEnable(3)) {
            class_243 pos = class_310.method_1551().field_1724.method_73189();
            // With radius 3 the squared threshold is 9, so dx = 2 and dz = 2 (8) count as inside.
            double radius = 3.0;
            int segments = 80;
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> {
                        double dx = player.method_23317() - pos.field_1352;
                        double dz = player.method_23321() - pos.field_1350;
                        return dx * dx + dz * dz <= radius * radius;
                    });

            int fillColor = playerInside ? 0x1A00FF00 : 0x1AFFFFFF;
            int lineColor = playerInside ? -16711936 : -1;

            // Builds the wedge fill at radius 3.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 v1 = new class_243(x1, pos.field_1351, z1);
                class_243 v2 = new class_243(x2, pos.field_1351, z2);
                class_243 v3 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                class_243 v4 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                Render3DUtil.drawQuad(v1, v2, v3, v4, fillColor, false);
            }

            // Draws the outline at radius 3 over the fill.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 from = new class_243(x1, pos.field_1351, z1);
                class_243 to = new class_243(x2, pos.field_1351, z2);
                Render3DUtil.drawLine(from, to, lineColor, 2.0f, false);
            }
        }

        // Same radius as the previous disc, but tied to a different item and option index 5. Only
        // one item can be in the main hand, so at most one of these discs appears per frame.
        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8161 && ServerUtility.isFC() && show.isEnable(5)) {
            class_243 pos = class_310.method_1551().field_1724.method_73189();
            double radius = 3.0;
            int segments = 80;
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> {
                        double dx = player.method_23317() - pos.field_1352;
                        double dz = player.method_23321() - pos.field_1350;
                        return dx * dx + dz * dz <= radius * radius;
                    });

            int fillColor = playerInside ? 0x1A00FF00 : 0x1AFFFFFF;
            int lineColor = playerInside ? -16711936 : -1;

            // Builds the wedge fill at radius 3 for this item.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 v1 = new class_243(x1, pos.field_1351, z1);
                class_243 v2 = new class_243(x2, pos.field_1351, z2);
                class_243 v3 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                class_243 v4 = new class_243(pos.field_1352, pos.field_1351, pos.field_1350);
                Render3DUtil.drawQuad(v1, v2, v3, v4, fillColor, false);
            }

            // Draws the outline at radius 3 for this item.
            for (int i = 0; i < segments; i++) {
                double a1 = Math.PI * 2 * (double)i / segments;
                double a2 = Math.PI * 2 * (double)(i + 1) / segments;
                double x1 = pos.field_1352 + Math.cos(a1) * radius;
                double z1 = pos.field_1350 + Math.sin(a1) * radius;
                double x2 = pos.field_1352 + Math.cos(a2) * radius;
                double z2 = pos.field_1350 + Math.sin(a2) * radius;
                class_243 from = new class_243(x1, pos.field_1351, z1);
                class_243 to = new class_243(x2, pos.field_1351, z2);
                Render3DUtil.drawLine(from, to, lineColor, 2.0f, false);
            }
        }

        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8864 && ServerUtility.isFC() && show.isEnable(6)) {
            class_243 pos = class_310.method_1551().field_1724.method_73189();
            double radius = 2.0;
            // With radius 2 the box is 4 blocks wide and deep and 4 tall, starting at the feet.
            class_238 playerBox = new class_238(pos.field_1352 - radius, pos.field_1351, pos.field_1350 - radius, pos.field_1352 + radius, pos.field_1351 + radius * 2, pos.field_1350 + radius);
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> playerBox.method_1006(player.method_73189()));

            int color = playerInside ? -16711936 : -1;
            // Drawn with the same colour rule and line width 2 as the radius-10 box.
            Render3DUtil.drawBox(playerBox, color, 2.0F, true, true, false);
        }
    }
}
