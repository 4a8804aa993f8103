// Stand-in game's real input (not part of Minecraft): console keys, buttons, pointer and wheel as X input (XTest) on
// GLFW's own display, delivered within the command: XSync, then GLFW polls, so the game's callbacks run from real
// events and glfwGetKey / glfwGetMouseButton see what is held.
package net.minecraft.client.main;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.platform.unix.X11;
import com.sun.jna.ptr.IntByReference;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

final class XInput {
    private static final NativeLong NOW = new NativeLong(0);
    /** A key press waits 1 ms on the server: GLFW drops a press with the same timestamp as that key's last one. */
    private static final NativeLong LATER = new NativeLong(1);
    private static final int SHIFT = 0xffe1;
    private static X11.Display display;

    private XInput() {
    }

    /** GLFW's display; the first time, keys and buttons left held on the server (by an earlier game) are let go. */
    private static X11.Display display() {
        if (display == null) {
            display = new X11.Display();
            display.setPointer(new Pointer(GLFWNativeX11.glfwGetX11Display()));
            byte[] keys = new byte[32];
            X11.INSTANCE.XQueryKeymap(display, keys);
            for (int code = 8; code < 256; code++) {
                if ((keys[code >> 3] >> (code & 7) & 1) != 0) {
                    X11.XTest.INSTANCE.XTestFakeKeyEvent(display, code, false, NOW);
                }
            }
            IntByReference any = new IntByReference();
            IntByReference mask = new IntByReference();
            X11.INSTANCE.XQueryPointer(display, X11.INSTANCE.XDefaultRootWindow(display), new X11.WindowByReference(),
                    new X11.WindowByReference(), any, any, any, any, mask);
            for (int button = 1; button <= 5; button++) {
                if ((mask.getValue() & 1 << 7 + button) != 0) {
                    X11.XTest.INSTANCE.XTestFakeButtonEvent(display, button, false, NOW);
                }
            }
            sync();
        }
        return display;
    }

    /** A GLFW key pressed or released (its X keycode is GLFW's scancode); false when the keyboard has no such key. */
    static boolean key(int key, boolean press) {
        int code = GLFW.glfwGetKeyScancode(key);
        if (code <= 0) {
            return false;
        }
        X11.XTest.INSTANCE.XTestFakeKeyEvent(display(), code, press, press ? LATER : NOW);
        sync();
        return true;
    }

    /** A GLFW mouse button (0 left, 1 right, 2 middle, 3.. extra) pressed or released. */
    static void button(int button, boolean press) {
        X11.XTest.INSTANCE.XTestFakeButtonEvent(display(), button == 0 ? 1 : button == 1 ? 3 : button == 2 ? 2 : button + 5, press, NOW);
        sync();
    }

    /** Moves the pointer to window pixels; false (nothing done) when the point lies outside the window. */
    static boolean move(long window, int x, int y) {
        int[] width = new int[1];
        int[] height = new int[1];
        GLFW.glfwGetWindowSize(window, width, height);
        if (x < 0 || y < 0 || x >= width[0] || y >= height[0]) {
            return false;
        }
        GLFW.glfwGetWindowPos(window, width, height);
        X11.XTest.INSTANCE.XTestFakeMotionEvent(display(), -1, width[0] + x, height[0] + y, NOW);
        sync();
        return true;
    }

    /** Wheel clicks: up for positive amounts (X buttons 4 and 5). */
    static void scroll(long clicks) {
        for (long i = Math.abs(clicks); i > 0; i--) {
            X11.XTest.INSTANCE.XTestFakeButtonEvent(display(), clicks > 0 ? 4 : 5, true, NOW);
            X11.XTest.INSTANCE.XTestFakeButtonEvent(display(), clicks > 0 ? 4 : 5, false, NOW);
            sync();
        }
    }

    /** Types one character on the keys that make it (with Shift when it is on the second level); false when no key does. */
    static boolean type(int c) {
        X11.KeySym sym = new X11.KeySym(c < 0x100 ? c : 0x01000000 | c);
        int code = X11.INSTANCE.XKeysymToKeycode(display(), sym) & 0xff;
        if (code == 0) {
            return false;
        }
        boolean shift = !sym.equals(X11.INSTANCE.XKeycodeToKeysym(display, (byte) code, 0));
        int shiftCode = X11.INSTANCE.XKeysymToKeycode(display, new X11.KeySym(SHIFT)) & 0xff;
        if (shift) {
            X11.XTest.INSTANCE.XTestFakeKeyEvent(display, shiftCode, true, LATER);
        }
        X11.XTest.INSTANCE.XTestFakeKeyEvent(display, code, true, LATER);
        X11.XTest.INSTANCE.XTestFakeKeyEvent(display, code, false, NOW);
        if (shift) {
            X11.XTest.INSTANCE.XTestFakeKeyEvent(display, shiftCode, false, NOW);
        }
        sync();
        return true;
    }

    private static void sync() {
        X11.INSTANCE.XSync(display, false);
        GLFW.glfwPollEvents();
    }
}
