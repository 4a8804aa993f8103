// Stand-in for Minecraft's EntityRenderManager (intermediary class_898): only the members this project calls.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 implements class_4013 {
    private class_1007 playerRenderer;
    private class_916 itemRenderer;

    @Override
    @SuppressWarnings("unchecked")
    public void method_14491(class_3300 manager) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        playerRenderer = new class_1007(this, textRenderer);
        itemRenderer = new class_916(this, textRenderer, class_5819.method_43047());
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, playerRenderer,
                feature -> playerRenderer.method_4046((class_3887<class_10055, class_591>) feature), new class_5617.class_5618());
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T, ?> method_3953(T entity) {
        // The renderers are built on the first lookup if no resource reload has run yet.
        if (playerRenderer == null) {
            method_14491(null);
        }
        if (entity instanceof class_742) {
            return (class_897<? super T, ?>) (class_897<?, ?>) playerRenderer;
        }
        if (entity instanceof class_1542) {
            return (class_897<? super T, ?>) (class_897<?, ?>) itemRenderer;
        }
        // Any other entity gets null in this stub, while the game has a renderer for every entity
        // type.
        return null;
    }

    public boolean method_3950(class_1297 entity, class_4604 frustum, double x, double y, double z) {
        // Always true in this stub: there is no frustum or distance culling as in the game.
        return true;
    }

    public class_10017 method_72977(class_1297 entity, float tickDelta) {
        class_897<? super class_1297, ?> renderer = method_3953(entity);
        return renderer == null ? new class_10017() : renderer.method_62425(entity, tickDelta);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_72976(class_10017 state, class_12075 cameraState, double x, double y, double z, class_4587 matrices, class_11659 queue) {
        class_897 renderer = state instanceof class_10055 ? playerRenderer : state instanceof class_10039 ? itemRenderer : null;
        if (renderer == null) {
            return;
        }
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(state, matrices, queue, cameraState);
        matrices.method_22909();
    }
}
