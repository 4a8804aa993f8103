// Stand-in for Minecraft's Keyboard (intermediary class_309): only the members this project calls.
package net.minecraft;

import net.minecraft.client.main.Keys;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_310 field_1678;
    private String clipboard = "";

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    /** Wires the window's GLFW key and char callbacks here, as the game does. */
    public void method_1472(long window) {
        GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, modifiers) ->
                this.method_1466(w, action, new class_11908(key, scancode, modifiers)));
        GLFW.glfwSetCharModsCallback(window, (w, codepoint, modifiers) ->
                this.method_1457(w, new class_11905(codepoint, modifiers)));
    }

    public void method_1466(long window, int action, class_11908 input) {
        if (window != this.field_1678.method_22683().method_4490()) {
            return;
        }
        int key = input.comp_4795();
        class_437 screen = this.field_1678.field_1755;
        if (action == GLFW.GLFW_RELEASE || screen == null) {
            class_304.method_1416(Keys.bindingName(key), action != GLFW.GLFW_RELEASE);
        }
        if (action == GLFW.GLFW_RELEASE) {
            return;
        }
        if (screen != null) {
            screen.method_25404(input);
            return;
        }
        if (this.field_1678.field_1687 == null || action != GLFW.GLFW_PRESS) {
            return;
        }
        // These keys are fixed here, while Minecraft reads perspective, chat, command and
        // inventory from key bindings that can be remapped.
        switch (key) {
            case GLFW.GLFW_KEY_F5 -> {
                class_5498[] perspectives = class_5498.values();
                class_5498 current = this.field_1678.field_1690.method_31044();
                this.field_1678.field_1690.method_31043(perspectives[(current.ordinal() + 1) % perspectives.length]);
            }
            // Screens open after this poll's events, as the game's tick does: the key's own char is not typed into them.
            case GLFW.GLFW_KEY_T -> this.field_1678.tasks.add(() -> this.field_1678.method_1507(new class_408("", false)));
            case GLFW.GLFW_KEY_SLASH -> this.field_1678.tasks.add(() -> this.field_1678.method_1507(new class_408("/", false)));
            case GLFW.GLFW_KEY_E -> {
                if (this.field_1678.field_1724 != null) {
                    this.field_1678.tasks.add(() -> this.field_1678.method_1507(new class_490(this.field_1678.field_1724)));
                }
            }
            default -> {
            }
        }
    }

    public void method_1457(long window, class_11905 input) {
        if (window == this.field_1678.method_22683().method_4490() && this.field_1678.field_1755 != null) {
            this.field_1678.field_1755.method_25400(input);
        }
    }

    /**
     * The text is only stored in this object, while Minecraft's keyboard writes it to the system
     * clipboard through GLFW.
     */
    public void method_1455(String clipboard) {
        this.clipboard = clipboard;
    }
}
