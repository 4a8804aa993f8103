// Stand-in for Minecraft's ActionResult (intermediary class_1269): only the members this project calls.
package net.minecraft;

public interface class_1269 {
    class_1269 field_5811 = new class_1269() {
    };
    class_1269 field_5812 = new class_1269() {
    };
    class_1269 field_5814 = new class_1269() {
    };
}
