// Stand-in for Minecraft's CameraRenderState (intermediary class_12075): only the members this project calls.
package net.minecraft;

import org.joml.Quaternionf;

public class class_12075 {
    public class_243 field_63078 = class_243.field_1353;
    public Quaternionf field_63081 = new Quaternionf();
}
