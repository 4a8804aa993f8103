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

public class RWHelper extends BaseModule{
    MultiBooleanSetting show = MultiBooleanSetting.create("Показывать", List.of("Анти полет | Темный пульс", "Ловушка"));

    public RWHelper() {
        setup(show);
    }

    @Subscribe
    public void onRender3D(Render3DEvent event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;

        class_1799 heldStack = class_310.method_1551().field_1724.method_6047();
        if (heldStack.method_7960()) return; // если в мейн-руке ничего нет — не рисуем ничего

        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8450 && ServerUtility.isRW() && show.isEnable(0)) {
            class_243 center = class_310.method_1551().field_1724.method_73189();
            double radius = 16.0;
            int segments = 80;

            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(p -> {
                        double dx = p.method_23317() - center.field_1352;
                        double dz = p.method_23321() - center.field_1350;
                        return dx * dx + dz * dz <= radius * radius;
                    });

            int fillColor = playerInside ? 0x1A00FF00 : 0x1AFFFFFF;
            int borderColor = playerInside ? 0xFF00FF00 : 0xFFFFFFFF;

            for (int i = 0; i < segments; i++) {
                double a1 = (2 * Math.PI * i) / segments;
                double a2 = (2 * Math.PI * (i + 1)) / segments;

                double x1 = center.field_1352 + Math.cos(a1) * radius;
                double z1 = center.field_1350 + Math.sin(a1) * radius;
                double x2 = center.field_1352 + Math.cos(a2) * radius;
                double z2 = center.field_1350 + Math.sin(a2) * radius;

                class_243 p1 = new class_243(x1, center.field_1351, z1);
                class_243 p2 = new class_243(x2, center.field_1351, z2);
                class_243 c1 = new class_243(center.field_1352, center.field_1351, center.field_1350);
                class_243 c2 = new class_243(center.field_1352, center.field_1351, center.field_1350);

                Render3DUtil.drawQuad(p1, p2, c1, c2, fillColor, false);
            }

            for (int i = 0; i < segments; i++) {
                double a1 = (2 * Math.PI * i) / segments;
                double a2 = (2 * Math.PI * (i + 1)) / segments;

                double x1 = center.field_1352 + Math.cos(a1) * radius;
                double z1 = center.field_1350 + Math.sin(a1) * radius;
                double x2 = center.field_1352 + Math.cos(a2) * radius;
                double z2 = center.field_1350 + Math.sin(a2) * radius;

                class_243 p1 = new class_243(x1, center.field_1351, z1);
                class_243 p2 = new class_243(x2, center.field_1351, z2);

                Render3DUtil.drawLine(p1, p2, borderColor, 2.0f, false);
            }
        }
        if (class_310.method_1551().field_1724.method_6047().method_7909() == class_1802.field_8207 && ServerUtility.isRW() && show.isEnable(1)) {
            class_243 center = class_310.method_1551().field_1724.method_73189();
            double halfSize = 1.5;
            double x = center.field_1352 - halfSize;
            double y = center.field_1351;
            double z = center.field_1350 - halfSize;

            class_238 hitbox = new class_238(
                    x, y, z,
                    x + halfSize * 2, y + halfSize * 2, z + halfSize * 2
            );

            boolean playerInside = class_310.method_1551().field_1687.method_18456().stream()
                    .filter(p -> p != class_310.method_1551().field_1724)
                    .anyMatch(p -> hitbox.method_1006(p.method_73189()));

            int borderColor = playerInside ? 0xFF00FF00 : 0xFFFFFFFF;

            Render3DUtil.drawBox(hitbox, borderColor, 2.0f, true, true, false);
        }


    }

}
