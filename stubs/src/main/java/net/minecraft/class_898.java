// Stand-in for Minecraft's EntityRenderManager (intermediary class_898): only the members this project calls.
package net.minecraft;

public class class_898 {
    public boolean method_3950(class_1297 entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }

    public class_10017 method_72977(class_1297 entity, float tickDelta) {
        return new class_10017();
    }

    public void method_72976(class_10017 state, class_12075 cameraState, double x, double y, double z, class_4587 matrices, class_11659 queue) {
    }
}
