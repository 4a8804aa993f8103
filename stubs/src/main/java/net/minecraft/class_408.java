// Stand-in for Minecraft's ChatScreen (intermediary class_408): only the members this project calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_408 extends class_437 {
    protected class_342 field_2382;
    private class_4717 field_21616;
    private final String field_18973;

    public class_408(String originalChatText, boolean draft) {
        super(class_2561.method_43469("chat_screen.title"));
        this.field_18973 = originalChatText;
    }

    @Override
    protected void method_25426() {
        this.field_2382 = new class_342();
        this.field_2382.method_1852(this.field_18973);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_51433(class_310.method_1551().field_1772, this.field_2382.method_1882(), 4, this.field_22790 - 12, -1, true);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Clicks are never handled, unlike Minecraft, whose chat screen acts on clicked chat text.
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            this.method_44056(this.field_2382.method_1882(), true);
            if (class_310.method_1551().field_1755 == this) {
                class_310.method_1551().method_1507(null);
            }
            return true;
        }
        if (key == GLFW.GLFW_KEY_BACKSPACE) {
            // This removes the last character, not the one before a cursor, unlike Minecraft.
            this.field_2382.method_1878(-1);
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        this.field_2382.method_1867(input.method_74226());
        return true;
    }

    @Override
    public void method_25432() {
    }

    public void method_44056(String chatText, boolean addToHistory) {
        String text = chatText.trim();
        if (text.isEmpty()) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (addToHistory) {
            client.field_1705.method_1743().method_1803(text);
        }
        class_634 handler = client.method_1562();
        if (handler == null) {
            return;
        }
        if (text.startsWith("/")) {
            handler.method_45730(text.substring(1));
        } else {
            handler.method_45729(text);
        }
    }
}
