// Stand-in game's UI console commands (not part of Minecraft): keys, mouse, typing, chat, ticks, frames, screen, options.
package net.minecraft.client.main;

import java.lang.reflect.Field;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_7172;

import org.lwjgl.glfw.GLFW;

/**
 * Registers the console commands that play the game. The input commands are built from key,
 * button, type and move. The other commands tick, draw frames, cycle perspective, set options, or
 * print the screen, title and draw log.
 */
public final class UiCommands {
    private UiCommands() {
    }

    public static void register() {
        Console.register("key", args -> {
            int code = Keys.code(args[0]);
            String action = args.length > 1 ? args[1] : "tap";
            if (!action.equals("release")) {
                key(code, GLFW.GLFW_PRESS);
            }
            if (!action.equals("press")) {
                key(code, GLFW.GLFW_RELEASE);
            }
        });
        Console.register("hold", args -> key(Keys.code(args[0]), GLFW.GLFW_PRESS));
        Console.register("release", args -> key(Keys.code(args[0]), GLFW.GLFW_RELEASE));
        Console.register("mouse", args -> move(Double.parseDouble(args[0]), Double.parseDouble(args[1])));
        Console.register("click", args -> {
            boolean real = move(Double.parseDouble(args[0]), Double.parseDouble(args[1]));
            class_11910 button = new class_11910(args.length > 2 ? Integer.parseInt(args[2]) : 0, 0);
            String action = args.length > 3 ? args[3] : "tap";
            if (!action.equals("release")) {
                button(button, GLFW.GLFW_PRESS, real);
            }
            if (!action.equals("press")) {
                button(button, GLFW.GLFW_RELEASE, real);
            }
        });
        Console.register("scroll", args -> {
            if (move(Double.parseDouble(args[0]), Double.parseDouble(args[1]))) {
                XInput.scroll(Math.round(Double.parseDouble(args[2])));
            } else {
                client().field_1729.method_1598(window().method_4490(), 0, Double.parseDouble(args[2]));
            }
        });
        Console.register("type", args -> type(String.join(" ", args)));
        Console.register("chat", args -> {
            client().method_1507(new class_408("", false));
            type(String.join(" ", args));
            key(GLFW.GLFW_KEY_ENTER, GLFW.GLFW_PRESS);
            key(GLFW.GLFW_KEY_ENTER, GLFW.GLFW_RELEASE);
        });
        Console.register("tick", args -> {
            // A missing count means one tick; zero or a negative count runs none.
            for (int i = args.length > 0 ? Integer.parseInt(args[0]) : 1; i > 0; i--) {
                client().method_1574();
            }
        });
        Console.register("frame", args -> {
            for (int i = args.length > 0 ? Integer.parseInt(args[0]) : 1; i > 0; i--) {
                client().method_1523(true);
            }
        });
        Console.register("screen", args -> {
            class_437 screen = client().field_1755;
            Console.print("screen", screen == null ? "none"
                    : screen.getClass().getSimpleName() + " \"" + screen.method_25440().getString() + "\"");
            if (client().field_18175 != null) {
                Console.print("screen", "overlay " + client().field_18175.getClass().getSimpleName());
            }
            for (String text : DrawLog.lastTexts()) {
                Console.print("text", text);
            }
        });
        Console.register("option", UiCommands::option);
        Console.register("perspective", args -> {
            class_315 options = client().field_1690;
            class_5498[] all = class_5498.values();
            // Steps to the next perspective by ordinal and wraps around: from ordinal 2 of three,
            // (2+1)%3 gives 0, the first.
            options.method_31043(all[(options.method_31044().ordinal() + 1) % all.length]);
            Console.print("perspective", perspectiveName(options.method_31044()));
        });
        Console.register("title", args -> Console.print("title", window().getTitle()));
        Console.register("draws", args -> {
            for (DrawLog.Draw draw : DrawLog.lastDraws()) {
                Console.print("draw", draw.toString());
            }
            for (String fill : DrawLog.lastFills()) {
                Console.print("fill", fill);
            }
            for (String state : DrawLog.lastStates()) {
                Console.print("state", state);
            }
            Console.print("draws", DrawLog.lastOpenBuffers() + " uniform buffers open");
            Console.print("draws", DrawLog.lastDraws().size() + " draws");
        });
        Console.register("quit", args -> client().method_1592());
    }

    private static class_310 client() {
        return class_310.method_1551();
    }

    private static class_1041 window() {
        return client().method_22683();
    }

    /** Input goes through the X server when there is a window (XInput), else straight to the game's handlers. */
    private static void key(int code, int action) {
        if (window().method_4490() == 0L || !XInput.key(code, action == GLFW.GLFW_PRESS)) {
            client().field_1774.method_1466(window().method_4490(), action, new class_11908(code, 0, 0));
        }
    }

    private static void button(class_11910 button, int action, boolean real) {
        if (real) {
            XInput.button(button.comp_4801(), action == GLFW.GLFW_PRESS);
        } else {
            client().field_1729.method_1601(window().method_4490(), button, action);
        }
    }

    private static void type(String text) {
        text.codePoints().forEach(c -> {
            if (window().method_4490() == 0L || !XInput.type(c)) {
                client().field_1774.method_1457(window().method_4490(), new class_11905(c, 0));
            }
        });
    }

    /** Moves the cursor to GUI coordinates (what screens see), given to the mouse in window pixels; true when through X. */
    private static boolean move(double x, double y) {
        class_1041 window = window();
        // Multiplies by window width over scaled width: GUI x 100 in a window 854 wide, scaled to
        // 427, gives pixel 200.
        double pixelX = x * window.method_4480() / window.method_4486();
        double pixelY = y * window.method_4507() / window.method_4502();
        if (window.method_4490() != 0L && XInput.move(window.method_4490(), (int) Math.round(pixelX), (int) Math.round(pixelY))) {
            return true;
        }
        client().field_1729.method_1600(window.method_4490(), pixelX, pixelY);
        return false;
    }

    private static String perspectiveName(class_5498 perspective) {
        return switch (perspective) {
            case field_26664 -> "first_person";
            case field_26665 -> "third_person_back";
            case field_26666 -> "third_person_front";
        };
    }

    /** option: lists the options; option <name>: prints it; option <name> <value>: sets it (by the field's name). */
    @SuppressWarnings("unchecked")
    private static void option(String[] args) throws IllegalAccessException {
        class_315 options = client().field_1690;
        for (Field field : class_315.class.getDeclaredFields()) {
            if (field.getType() != class_7172.class || (args.length > 0 && !field.getName().equals(args[0]))) {
                continue;
            }
            field.setAccessible(true);
            class_7172<Object> option = (class_7172<Object>) field.get(options);
            if (args.length > 1) {
                Object current = option.method_41753();
                // The new value is parsed by the type of the current one: Boolean, Integer,
                // Double, else an enum constant by its exact name. A number or enum name that does
                // not parse throws, and Console prints the exception as an error.
                option.method_41748(current instanceof Boolean ? (Object) Boolean.valueOf(args[1])
                        : current instanceof Integer ? (Object) Integer.valueOf(args[1])
                        : current instanceof Double ? (Object) Double.valueOf(args[1])
                        : Enum.valueOf(((Enum<?>) current).getDeclaringClass().asSubclass(Enum.class), args[1]));
            }
            Console.print("option", field.getName() + " = " + option.method_41753());
            if (args.length > 0) {
                return;
            }
        }
        if (args.length > 0) {
            Console.print("error", "unknown option: " + args[0]);
        }
    }
}
