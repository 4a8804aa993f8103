// Stand-in for Minecraft's Window (intermediary class_1041): only the members this project calls.
// Opens a real GLFW window with a GL context when a display is there (DISPLAY set); else runs without one (handle 0).
package net.minecraft;

import net.minecraft.client.main.Console;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public final class class_1041 {
    private long field_5187;
    private int field_5182 = 854;
    private int field_5197 = 480;
    private int field_5181 = 854;
    private int field_5196 = 480;
    private int scaleFactor = 2;
    private String title = "";

    public class_1041() {
        String display = System.getenv("DISPLAY");
        // Without a display or GLFW, the handle stays 0 and every method below skips its GLFW
        // call, so the window sizes stay at their field defaults.
        if (display == null || display.isEmpty() || !GLFW.glfwInit()) {
            Console.print("error", "no display: running without a window or GL context (the mod's GL calls need one: use xvfb-run)");
            return;
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        long handle = GLFW.glfwCreateWindow(field_5182, field_5197, "Minecraft", 0L, 0L);
        if (handle == 0L) {
            Console.print("error", "no GLFW window; running without one");
            GLFW.glfwTerminate();
            return;
        }
        this.field_5187 = handle;
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        GLFW.glfwSwapInterval(0);
        int[] width = new int[1];
        int[] height = new int[1];
        GLFW.glfwGetFramebufferSize(handle, width, height);
        this.field_5181 = width[0];
        this.field_5196 = height[0];
    }

    public long method_4490() {
        return field_5187;
    }

    public int method_4480() {
        return field_5182;
    }

    public int method_4507() {
        return field_5197;
    }

    public int method_4489() {
        return field_5181;
    }

    public int method_4506() {
        return field_5196;
    }

    public int method_4495() {
        // Always 2 here, whereas the game's Window takes its scale factor from the GUI scale
        // setting.
        return scaleFactor;
    }

    public int method_4486() {
        return (int) Math.ceil((double) field_5181 / scaleFactor);
    }

    public int method_4502() {
        return (int) Math.ceil((double) field_5196 / scaleFactor);
    }

    public void method_24286(String title) {
        this.title = title;
        Console.print("title", title);
        if (field_5187 != 0L) {
            GLFW.glfwSetWindowTitle(field_5187, title);
        }
    }

    public String getTitle() {
        return title;
    }

    /** Swaps the buffers and polls GLFW events (the key, char, mouse and window callbacks run here). */
    public void method_15998() {
        if (field_5187 != 0L) {
            GLFW.glfwSwapBuffers(field_5187);
            GLFW.glfwPollEvents();
        }
    }

    public boolean method_22093() {
        return field_5187 != 0L && GLFW.glfwWindowShouldClose(field_5187);
    }

    public void close() {
        if (field_5187 != 0L) {
            GLFW.glfwDestroyWindow(field_5187);
            GLFW.glfwTerminate();
            field_5187 = 0L;
        }
    }
}
