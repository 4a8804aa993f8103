// Stand-in for Minecraft's PotionItem (intermediary class_1812): only the members this project calls.
package net.minecraft;

public class class_1812 extends class_1792 {
    public class_1812(String id, String name) {
        super(id, name, 0);
    }
}
