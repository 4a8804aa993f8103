// Stand-in for Minecraft's EntityRenderState (intermediary class_10017): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10017 {
    public double field_53325;
    public double field_53326;
    public double field_53327;
    public float field_53328;
    public boolean field_53334;
    public class_2561 field_53337;
    public class_243 field_53338;
    public int field_61820;
    public final List<Object> field_61823 = new ArrayList<>();
}
