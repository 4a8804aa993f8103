// Stand-in for Minecraft's SamplerCache (intermediary class_12136): only the members this project calls.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

public class class_12136 {
    public final class_12137[] field_63453 = {new class_12137(), new class_12137()};

    public class_12137 method_75294(FilterMode filterMode) {
        return field_63453[filterMode.ordinal()];
    }
}
