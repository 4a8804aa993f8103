// Stand-in for Minecraft's Random (intermediary class_5819): only the members this project calls.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() {
        return new class_5819() {
        };
    }
}
