// Stand-in for Minecraft's SimpleOption (intermediary class_7172): only the members this project calls.
package net.minecraft;

public final class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    /**
     * Any value is stored as is; the game's option validates it and runs its change callback.
     */
    public void method_41748(T value) {
        this.value = value;
    }
}
