/*
 * On every 3D render frame, draws range markers around the player for five held item types. A
 * marker appears only when the stack's NBT holds a PublicBukkitValues key and that item's option
 * in show is on. Four items get an 80-segment outline circle at the player's height, radius 10 or
 * 2, drawn by drawCircle from the precomputed COS and SIN tables. The fifth, field_22021, gets a
 * 3×3×3 block-aligned box. Circles turn green when otherPlayerWithin finds another player within
 * the squared distance, and the box turns green when another player's position lies inside it.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.List;

import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render3DUtil;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.utility.game.ItemUtility;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_310;

public class FTHelper extends BaseModule {
    /**
     * Option indices used below: field_8449 → 0, field_8479 → 1, field_22021 → 2, field_8814 → 3,
     * field_8614 → 4.
     */
    MultiBooleanSetting show = MultiBooleanSetting.create("Показывать", List.of("Дезориентацию", "Явную пыль", "Трапка", "Огненный смерч", "Божья аура"));

    public FTHelper() {
        setup(show);
    }

    // Precomputed unit circle for 80 segments
    private static final double[] COS = new double[80];
    private static final double[] SIN = new double[80];
    static {
        for (int i = 0; i < 80; i++) {
            // The step is 2π/80 = 4.5°, so index 20 is 90°, where COS is about 0 and SIN is 1.
            double angle = Math.PI * 2 * i / 80;
            COS[i] = Math.cos(angle);
            SIN[i] = Math.sin(angle);
        }
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;
        class_1799 stack = class_310.method_1551().field_1724.method_6047();
        if (stack.method_7960()) return;
        class_2487 nbt = ItemUtility.getNBT(stack);
        // Stacks lacking the PublicBukkitValues key draw nothing, even when the item type matches.
        if (nbt == null || !nbt.method_10545("PublicBukkitValues")) return;
        class_1792 item = stack.method_7909();

        // The position is taken at the frame's partial tick, so the markers move smoothly between
        // game ticks.
        class_243 pos = class_310.method_1551().field_1724.method_30950(event.getPartialTicks());
        double y = pos.field_1351;

        // One flag for the radius-10 circles: another player within 10 blocks (squared 100.0).
        // The radius-2 circle tests 2 blocks (squared 4.0) itself.
        boolean inRange = otherPlayerWithin(pos, 100.0);

        if (item == class_1802.field_8449 && show.isEnable(0)) {
            drawCircle(pos.field_1352, pos.field_1350, y, 10.0, inRange);
        }

        if (item == class_1802.field_8479 && show.isEnable(1)) {
            drawCircle(pos.field_1352, pos.field_1350, y, 10.0, inRange);
        }

        if (item == class_1802.field_8814 && show.isEnable(3)) {
            drawCircle(pos.field_1352, pos.field_1350, y, 10.0, inRange);
        }

        if (item == class_1802.field_8614 && show.isEnable(4)) {
            drawCircle(pos.field_1352, pos.field_1350, y, 2.0, otherPlayerWithin(pos, 4.0));
        }

        if (item == class_1802.field_22021 && show.isEnable(2)) {
            // The box is snapped to the block grid around the player's block. For x = 10.7, floor
            // gives 10 and minus 1 gives 9, so the box spans 9 to 12. In y it starts at the feet
            // block without being lowered.
            double startX = Math.floor(pos.field_1352) - 1;
            double startY = Math.floor(pos.field_1351);
            double startZ = Math.floor(pos.field_1350) - 1;
            class_238 box = new class_238(startX, startY, startZ, startX + 3, startY + 3, startZ + 3);
            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(player -> box.method_1006(player.method_73189()));
            Render3DUtil.drawBox(box, playerInside ? -16711936 : -1, 2.0F, true, true, false);
        }
    }

    /**
     * The local player is excluded. Comparing squared distances avoids a square root, and the
     * boundary counts as in range.
     */
    private static boolean otherPlayerWithin(class_243 pos, double squaredDistance) {
        return class_310.method_1551().field_1687.method_18456().stream()
                .filter(p -> p != class_310.method_1551().field_1724)
                .anyMatch(player -> player.method_5649(pos.field_1352, pos.field_1351, pos.field_1350) <= squaredDistance);
    }

    /**
     * Draws only an outline, with no fill, at height y.
     */
    private void drawCircle(double pX, double pZ, double y, double radius, boolean playerInside) {
        int lineColor = playerInside ? -16711936 : -1;
        int segments = 80;
        // Starting from the last index makes the first segment join point 79 to point 0, which
        // closes the loop in exactly 80 lines.
        int prev = segments - 1;
        for (int i = 0; i < segments; i++) {
            double px = pX + COS[prev] * radius;
            double pz = pZ + SIN[prev] * radius;
            double cx = pX + COS[i] * radius;
            double cz = pZ + SIN[i] * radius;
            class_243 prevPoint = new class_243(px, y, pz);
            class_243 currentPoint = new class_243(cx, y, cz);
            Render3DUtil.drawLine(prevPoint, currentPoint, lineColor, 2.0f, false);
            prev = i;
        }
    }
}
