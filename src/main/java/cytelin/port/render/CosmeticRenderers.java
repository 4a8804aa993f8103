/*
 * Supplies a shared white texture and hooks hat render layers onto player renderers. whiteTexture
 * builds a 1x1 opaque white image on first use, or again when the held texture returns null from
 * method_4525, and registers it under one fixed id that is always returned. register installs a
 * single renderer callback, guarded so repeated calls add nothing.
 */
package cytelin.port.render;

import cytelin.CyteLin;
import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.impl.hats.CapybaraHat;
import cytelin.ui.cosmetic.impl.hats.CapybaraHatLayer;
import cytelin.ui.cosmetic.impl.hats.TankHat;
import cytelin.ui.cosmetic.impl.hats.TankHatLayer;
import cytelin.ui.cosmetic.impl.hats.WinterHat;
import cytelin.ui.cosmetic.impl.hats.WinterHatFeatureRenderer;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class CosmeticRenderers {
    private static class_1043 white;
    private static final class_2960 WHITE =
            class_2960.method_60655("cytelin", "dynamic/cosmetic_white");
    private static boolean registered;

    public static class_2960 whiteTexture() {
        if (white == null || white.method_4525() == null) {
            class_1011 image = new class_1011(1, 1, false);
            image.method_61941(0, 0, 0xFFFFFFFF);
            white = new class_1043(() -> "CyteLin cosmetic white", image);
            class_310.method_1551().method_1531().method_4616(WHITE, white);
        }
        return WHITE;
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        // For each class_1007 renderer, one layer is added per hat in the capes manager at that
        // moment, each hat class with its own layer type; other cosmetics get no layer.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
            if (renderer instanceof class_1007 player) {
                for (BaseCape cosmetic : CyteLin.getInstance().getCapesManager().getCapes()) {
                    if (cosmetic instanceof TankHat tank) {
                        helper.register(new TankHatLayer(player, tank));
                    } else if (cosmetic instanceof CapybaraHat capybara) {
                        helper.register(new CapybaraHatLayer(player, capybara));
                    } else if (cosmetic instanceof WinterHat winter) {
                        helper.register(new WinterHatFeatureRenderer(player, winter));
                    }
                }
            }
        });
    }
}
