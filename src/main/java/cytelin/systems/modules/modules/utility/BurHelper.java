package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.render.Render3DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.render.Render3DUtil;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.utility.game.ItemUtility;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_239;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_310;
import net.minecraft.class_3965;

public class BurHelper extends BaseModule {
    private final ColorSetting color = new ColorSetting("Color");

    public BurHelper() {
         setup(color);
    }

    @Subscribe
    public void onWorldRender(Render3DEvent e) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null)
            return;

        boolean megaBulldozer = false;
        boolean bur2 = false;

        class_1799 mainHandStack = class_310.method_1551().field_1724.method_6047();

        if (mainHandStack == null || mainHandStack.method_7960())
            return;

        if (mainHandStack.method_7942()) {
            class_2487 nbt = ItemUtility.getNBT(mainHandStack);
            if (nbt == null) {
                return;
            }
            if (nbt.method_68566("megabulldozer", false)) {
                megaBulldozer = true;
            }
            if (nbt.method_10545("PublicBukkitValues")) {
                class_2487 publicBukkitValues = nbt.method_68568("PublicBukkitValues");
                if (publicBukkitValues.method_10545("wildenchants:bulldozer")) {
                    int bulldozerLevel = publicBukkitValues.method_68083("wildenchants:bulldozer", 0);
                    if (bulldozerLevel == 2) bur2 = true;
                }
            }
            if (nbt.method_10545("display")) {
                class_2487 display = nbt.method_68568("display");
                if (display.method_10545("Lore")) {
                    class_2499 lore = display.method_68569("Lore");
                    for (int i = 0; i < lore.size(); i++) {
                        String line = lore.method_10608(i).orElse("");
                        if (line.contains("Мега-бульдозер")) {
                            megaBulldozer = true;
                        }
                        if (line.contains("Бур 2")) {
                            bur2 = true;
                        }
                    }
                }
            }
        }

        if (!(megaBulldozer || bur2))
            return;

        if (class_310.method_1551().field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332) {

            class_2338 hitPos = hit.method_17777();
            class_2350 side = hit.method_17780();

            // Радиус области вокруг блока и глубина копания
            int n = megaBulldozer ? 4 : 1;
            int h = megaBulldozer ? 5 : 2;

            class_2382 a;
            class_2382 b;

            switch (side) {
                case field_11036, field_11033 -> {
                    a = new class_2382(1, 0, 0);
                    b = new class_2382(0, 0, 1);
                }
                case field_11043, field_11035 -> {
                    a = new class_2382(1, 0, 0);
                    b = new class_2382(0, 1, 0);
                }
                case field_11034, field_11039 -> {
                    a = new class_2382(0, 0, 1);
                    b = new class_2382(0, 1, 0);
                }
                default -> {
                    a = new class_2382(1, 0, 0);
                    b = new class_2382(0, 1, 0);
                }
            }

            class_2382 t = new class_2382(-side.method_10148(), -side.method_10164(), -side.method_10165());

            class_2338 minPos = hitPos.method_10069(
                    a.method_10263() * -n + b.method_10263() * -n,
                    a.method_10264() * -n + b.method_10264() * -n,
                    a.method_10260() * -n + b.method_10260() * -n
            );

            class_2338 maxPos = hitPos.method_10069(
                    a.method_10263() * n + b.method_10263() * n + t.method_10263() * (h - 1),
                    a.method_10264() * n + b.method_10264() * n + t.method_10264() * (h - 1),
                    a.method_10260() * n + b.method_10260() * n + t.method_10260() * (h - 1)
            );

            int minX = Math.min(minPos.method_10263(), maxPos.method_10263());
            int minY = Math.min(minPos.method_10264(), maxPos.method_10264());
            int minZ = Math.min(minPos.method_10260(), maxPos.method_10260());
            int maxX = Math.max(minPos.method_10263(), maxPos.method_10263());
            int maxY = Math.max(minPos.method_10264(), maxPos.method_10264());
            int maxZ = Math.max(minPos.method_10260(), maxPos.method_10260());

            class_238 areaBox = new class_238(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1);

            Render3DUtil.drawBox(areaBox, color.getColor().getRGB(), 3.0f, true, true, false);
        }
    }

}
