// Stand-in for Minecraft's EntityModel (intermediary class_583): only the members this project calls.
package net.minecraft;

public abstract class class_583<T extends class_10017> extends class_3879<T> {
    public void method_2819(T state) {
    }
}
