// Stand-in for Minecraft's com.mojang.blaze3d.platform.DestFactor: the factors the project names.
package com.mojang.blaze3d.platform;

public enum DestFactor {
    ONE,
    ONE_MINUS_SRC_ALPHA,
    ZERO
}
