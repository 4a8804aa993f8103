// Stand-in for Minecraft's ChatScreen (intermediary class_408): only the members this project calls.
package net.minecraft;

public class class_408 extends class_437 {
    protected class_342 field_2382;
    private class_4717 field_21616;

    public class_408(String originalChatText, boolean draft) {
        super(class_2561.method_43469("chat_screen.title"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    @Override
    public void method_25432() {
    }

    public void method_44056(String chatText, boolean addToHistory) {
    }
}
