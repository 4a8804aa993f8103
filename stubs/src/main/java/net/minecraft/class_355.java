// Stand-in for Minecraft's PlayerListHud (intermediary class_355): only the members this project calls.
package net.minecraft;

public class class_355 {
    private final class_310 field_2155;
    private final class_329 field_2157;

    public class_355(class_310 client, class_329 inGameHud) {
        this.field_2155 = client;
        this.field_2157 = inGameHud;
    }

    public void method_1919(class_332 context, int scaledWindowWidth, class_269 scoreboard, class_266 objective) {
        if (this.field_2155.field_1724 != null) {
            class_2561 name = this.field_2155.field_1724.method_5477();
            // Only the local player's name is drawn, unlike Minecraft, which lists every player.
            context.method_27535(this.field_2155.field_1772, name, scaledWindowWidth / 2 - 40, 10, -1);
        }
    }
}
