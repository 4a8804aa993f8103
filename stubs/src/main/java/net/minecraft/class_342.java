// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): only the members this project calls.
package net.minecraft;

public class class_342 {
    private String field_2092 = "";

    public void method_1852(String text) {
        this.field_2092 = text;
    }

    public String method_1882() {
        return field_2092;
    }

    public void method_1867(String text) {
        // Text is added at the end, not at a cursor, unlike Minecraft.
        this.field_2092 = this.field_2092 + text;
    }

    public void method_1878(int offset) {
        int end = Math.max(0, field_2092.length() + offset);
        this.field_2092 = field_2092.substring(0, Math.min(end, field_2092.length()));
    }
}
