// Stand-in for Minecraft's ItemTags (intermediary class_3489): only the members this project calls.
package net.minecraft;

public class class_3489 {
    public static final class_6862<class_1792> field_42611 = new class_6862<>();
}
