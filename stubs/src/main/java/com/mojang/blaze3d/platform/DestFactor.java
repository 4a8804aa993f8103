// Stand-in for Minecraft's com.mojang.blaze3d.platform.DestFactor: the factors the project names or maps from GL codes.
package com.mojang.blaze3d.platform;

public enum DestFactor {
    DST_ALPHA,
    DST_COLOR,
    ONE,
    ONE_MINUS_DST_ALPHA,
    ONE_MINUS_DST_COLOR,
    ONE_MINUS_SRC_ALPHA,
    ONE_MINUS_SRC_COLOR,
    SRC_ALPHA,
    SRC_COLOR,
    ZERO
}
