// Stand-in for Minecraft's com.mojang.blaze3d.textures.FilterMode: only the members this project calls.
package com.mojang.blaze3d.textures;

public enum FilterMode {
    NEAREST,
    LINEAR
}
