/*
 * Abstract widget base: the owner writes x, y, width and height, then calls draw each frame and
 * forwards mouse and key input to the abstract handlers, which every subclass must implement. draw
 * and exit do nothing unless overridden, and isVisible ties a component's visibility to the
 * setting it shows.
 */
package cytelin.framework.base;

import cytelin.systems.settings.Setting;

import net.minecraft.class_332;

/** Base of the GUI widgets: the owner sets the bounds, then draws and forwards input. */
public abstract class CustomComponent {
    public float x;
    public float y;
    public float width;
    public float height;
    /** The setting shown, when the component stands for one. */
    protected Setting setting;

    public void draw(class_332 context, int mouseX, int mouseY, float alpha) {
    }

    public abstract void mouseClicked(double mouseX, double mouseY, int button);

    public abstract void mouseReleased(int mouseX, int mouseY, int button);

    public abstract void mouseDragged(int mouseX, int mouseY, int button);

    public abstract void keyTyped(int keyCode, int scanCode, int modifiers);

    public abstract void charTyped(char chr, int modifiers);

    public abstract boolean isInteractableHovered(double mouseX, double mouseY);

    public boolean isVisible() {
        // A component with no setting is always visible; otherwise it follows Setting.isVisible,
        // so hiding a setting hides its widget too.
        return setting == null || setting.isVisible();
    }

    /** Called when the owning screen closes. */
    public void exit() {
    }
}
