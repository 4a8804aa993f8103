// Stand-in for Minecraft's LightmapTextureManager (intermediary class_765): only the members this project calls.
package net.minecraft;

public class class_765 {
    public static float method_62226(float ambientLight, int lightLevel) {
        float f = lightLevel / 15.0f;
        float g = f / (4.0f - 3.0f * f);
        return g + (1.0f - g) * ambientLight;
    }
}
