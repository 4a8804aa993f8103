// Stand-in for Minecraft's InGameHud (intermediary class_329): only the members this project calls.
package net.minecraft;

public class class_329 {
    private static final class_2960 field_45311 = class_2960.method_60655("minecraft", "hud/hotbar_selection");
    private final class_310 field_2035;
    private final class_338 field_2021;
    private final class_355 field_2015;
    private final class_337 field_2030 = new class_337();

    public class_329(class_310 client) {
        this.field_2035 = client;
        this.field_2021 = new class_338(client);
        this.field_2015 = new class_355(client, this);
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        this.method_1735(context, this.field_2035.method_1560());
        this.method_1736(context, tickCounter);
        this.method_1759(context, tickCounter);
        this.method_1765(context, tickCounter);
        this.field_2030.method_1796(context);
        this.method_55798(context, tickCounter);
        this.method_55803(context, tickCounter);
        this.renderChat(context);
        this.renderPlayerList(context);
    }

    /** The stand-in keeps no HUD ticks: its chat lines are added at tick 0 and shown while they are in the list. */
    private void renderChat(class_332 context) {
        class_310 client = this.field_2035;
        this.field_2021.method_75804(context, client.field_1772, 0, (int) client.field_1729.scaledX(), (int) client.field_1729.scaledY(),
                client.field_1755 instanceof class_408, false);
    }

    private void renderPlayerList(class_332 context) {
        class_310 client = this.field_2035;
        if (client.field_1687 != null && client.field_1690.field_1907.method_1434() && !client.method_1542()) {
            class_269 scoreboard = client.field_1687.method_8428();
            this.field_2015.method_1919(context, context.method_51421(), scoreboard, scoreboard.method_1189(class_8646.field_45156));
        }
    }

    public void method_1735(class_332 context, class_1297 entity) {
        overlay(context, "vignette");
    }

    public void method_1736(class_332 context, class_9779 tickCounter) {
        if (this.field_2035.field_1690.method_31044().method_31034()) {
            context.method_52706(class_10799.field_56883, class_2960.method_60655("minecraft", "hud/crosshair"),
                    (context.method_51421() - 15) / 2, (context.method_51443() - 15) / 2, 15, 15);
        }
    }

    public void method_1759(class_332 context, class_9779 tickCounter) {
        class_1657 player = this.field_2035.field_1724;
        if (player == null) {
            return;
        }
        int x = context.method_51421() / 2;
        int y = context.method_51443() - 22;
        // Only the selection frame is drawn and no hotbar background, unlike Minecraft, which
        // draws the hotbar under it.
        context.method_52706(class_10799.field_56883, field_45311, x - 92 + player.method_31548().field_7545 * 20, y - 1, 24, 23);
        for (int slot = 0; slot < 9; slot++) {
            this.method_1762(context, x - 90 + slot * 20 + 2, y + 3, tickCounter, player, player.method_31548().method_5438(slot), slot + 1);
        }
    }

    public void method_1762(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
        if (!stack.method_7960()) {
            context.method_51427(stack, x, y);
        }
    }

    public void method_1765(class_332 context, class_9779 tickCounter) {
        class_1657 player = this.field_2035.field_1724;
        int x = context.method_51421();
        for (class_1293 effect : player == null ? java.util.List.<class_1293>of() : player.method_6026()) {
            x -= 25;
            context.method_52706(class_10799.field_56883, class_2960.method_60655("minecraft", "hud/effect_background"), x, 1, 24, 24);
        }
    }

    public void method_55798(class_332 context, class_9779 tickCounter) {
        class_1657 player = this.field_2035.field_1724;
        if (player != null && player.method_6112(class_1294.field_5916) != null) {
            overlay(context, "nausea");
        }
    }

    /** A texture of textures/misc drawn over the whole screen. */
    private static void overlay(class_332 context, String name) {
        context.method_25290(class_10799.field_56883, class_2960.method_60655("minecraft", "textures/misc/" + name + ".png"), 0, 0, 0.0f, 0.0f,
                context.method_51421(), context.method_51443(), context.method_51421(), context.method_51443());
    }

    public void method_55803(class_332 context, class_9779 tickCounter) {
        if (this.field_2035.field_1687 == null) {
            return;
        }
        class_266 objective = this.field_2035.field_1687.method_8428().method_1189(class_8646.field_45157);
        if (objective != null) {
            this.method_1757(context, objective);
        }
    }

    public void method_1757(class_332 context, class_266 objective) {
        int right = context.method_51421() - 3;
        int top = context.method_51443() / 2;
        context.method_25294(right - 80, top - 9, right, top, 0x66000000);
        context.method_48196(class_10799.field_56883, right - 80, top, right, top + 9, 0x4C000000);
        // Only the objective's title is drawn and no scores are listed, unlike Minecraft's
        // sidebar, which lists them under the title.
        context.method_51439(this.field_2035.field_1772, objective.method_1114(), right - 78, top - 8, -1, false);
    }

    public void method_1758(class_2561 message, boolean tinted) {
        // The message only goes to the console and is never drawn, unlike Minecraft, which keeps
        // it and shows it above the hotbar for a while.
        net.minecraft.client.main.Console.print("action bar", message.getString());
    }

    public class_338 method_1743() {
        return field_2021;
    }

    public class_337 method_1740() {
        return field_2030;
    }
}
