// Stand-in for Minecraft's NativeImageBackedTexture (intermediary class_1043): only the members this project calls.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final Supplier<String> nameSupplier;
    private class_1011 image;

    public class_1043(Supplier<String> nameSupplier, class_1011 image) {
        this.nameSupplier = nameSupplier;
        this.image = image;
    }

    public class_1011 method_4525() {
        return image;
    }
}
