// Stand-in for Minecraft's Items (intermediary class_1802): only the members this project calls.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_22021 = new class_1792();
    public static final class_1792 field_8050 = new class_1792();
    public static final class_1792 field_8071 = new class_1792();
    public static final class_1792 field_8137 = new class_1792();
    public static final class_1792 field_8150 = new class_1812();
    public static final class_1792 field_8161 = new class_1792();
    public static final class_1792 field_8207 = new class_1792();
    public static final class_1792 field_8233 = new class_1792();
    public static final class_1792 field_8287 = new class_1792();
    public static final class_1792 field_8288 = new class_1792();
    public static final class_1792 field_8367 = new class_1792();
    public static final class_1792 field_8399 = new class_1792(465);
    public static final class_1792 field_8436 = new class_1812();
    public static final class_1792 field_8449 = new class_1792();
    public static final class_1792 field_8450 = new class_1792();
    public static final class_1792 field_8463 = new class_1792();
    public static final class_1792 field_8479 = new class_1792();
    public static final class_1792 field_8520 = new class_1792();
    public static final class_1792 field_8543 = new class_1792();
    public static final class_1792 field_8548 = new class_1792();
    public static final class_1792 field_8551 = new class_1792();
    public static final class_1792 field_8574 = new class_1812();
    public static final class_1792 field_8575 = new class_1792();
    public static final class_1792 field_8601 = new class_1792();
    public static final class_1792 field_8614 = new class_1792();
    public static final class_1792 field_8634 = new class_1792();
    public static final class_1792 field_8662 = new class_1792();
    public static final class_1792 field_8676 = new class_1792();
    public static final class_1792 field_8687 = new class_1792();
    public static final class_1792 field_8777 = new class_1792();
    public static final class_1792 field_8786 = new class_1792();
    public static final class_1792 field_8803 = new class_1792();
    public static final class_1792 field_8814 = new class_1792();
    public static final class_1792 field_8829 = new class_1792();
    public static final class_1792 field_8833 = new class_1792(432);
    public static final class_1792 field_8864 = new class_1792();
    public static final class_1792 field_8882 = new class_1792();
}
