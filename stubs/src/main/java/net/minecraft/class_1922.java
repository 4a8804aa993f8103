// Stand-in for Minecraft's BlockView (intermediary class_1922): only the members this project calls.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);
}
