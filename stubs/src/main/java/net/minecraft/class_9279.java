// Stand-in for Minecraft's NbtComponent (intermediary class_9279): only the members this project calls.
package net.minecraft;

public final class class_9279 {
    private final class_2487 nbt;

    public class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public class_2487 method_57461() {
        return nbt;
    }
}
