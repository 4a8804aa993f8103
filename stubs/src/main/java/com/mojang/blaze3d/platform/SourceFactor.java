// Stand-in for Minecraft's com.mojang.blaze3d.platform.SourceFactor: the factors the project names.
package com.mojang.blaze3d.platform;

public enum SourceFactor {
    ONE,
    SRC_ALPHA
}
