// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): only the members this project calls.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>() {};
    public static final class_9331<class_10192> field_54196 = new class_9331<>() {};
    public static final class_9331<class_9209> field_49646 = new class_9331<>() {};
    public static final class_9331<class_4174> field_50075 = new class_9331<>() {};
    public static final class_9331<class_1844> field_49651 = new class_9331<>() {};
    public static final class_9331<class_9279> field_49628 = new class_9331<>() {};
    public static final class_9331<class_9288> field_49622 = new class_9331<>() {};
    public static final class_9331<class_9304> field_49633 = new class_9331<>() {};
}
