/*
 * A base render object with public position, size and alpha fields and empty hooks for rendering,
 * clicks, release, scrolling and key input; visible and click both return false unless a subclass
 * overrides them.
 */
package cytelin.ui.hud;

import cytelin.utility.interfaces.IMinecraft;

public class RenderObject implements IMinecraft {
    public float x, y, width, height, height_o,alphashow;

    public void render(int mouseX, int mouseY) {

    }

    public boolean visible() {
        return false;
    }

    public boolean click(int mouseX, int mouseY, int button) {
        return false;
    }

    public void release(int mouseX, int mouseY, int button) {
    }

    public void scroll(int mouseX, int mouseY, float scrollY) {

    }

    public void charTyped(char ch, int keyCode) {
    }

    public void keyPressed(int keyCode, int scanCode, int modifiers) {
    }
}
