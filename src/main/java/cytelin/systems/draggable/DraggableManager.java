/*
 * Owns the draggables created through it and moves the ones being dragged. mouseClick starts at
 * most one drag. On each call, updateDraggble repositions the dragged elements from the cursor,
 * clamps them and optionally snaps them, and draws center guide lines and a hint. mouseRelease
 * ends every drag.
 */
package cytelin.systems.draggable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cytelin.framework.msdf.Fonts;
import cytelin.systems.render.Render;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class DraggableManager {
    private final List<Draggable> draggables = new ArrayList<>();
    private float animlines = 0f;
    private float textanim = 0f;

    /**
     * Appends a non-GUI draggable and returns it; list order decides which overlapping element
     * mouseClick picks.
     */
    public Draggable createDraggable(String name, float x, float y, float width, float height, BooleanSupplier supplier) {
        draggables.add(new Draggable(name, x, y, width, height, supplier, false));
        return draggables.get(draggables.size() - 1);
    }

    public Draggable createDraggableGui(String name, float x, float y, float width, float height, BooleanSupplier supplier) {
        draggables.add(new Draggable(name, x, y, width, height, supplier, true));
        return draggables.get(draggables.size() - 1);
    }

    public void updateDraggble(float mouseX, float mouseY) {
        boolean ctrlDown = GLFW.glfwGetKey(GLFW.glfwGetCurrentContext(), GLFW.GLFW_KEY_LEFT_CONTROL) != GLFW.GLFW_FALSE;

        // animlines eases toward 1 while left control is held and toward 0 otherwise, and it
        // scales the alpha of the two center lines drawn below.
        animlines = MathUtils.fastAnim(animlines, ctrlDown ? 1 : 0, 15);
        Color fadeColor = Render.injectAlpha(new Color(-1), 255f * animlines);
        Render.drawRoundedRect(class_310.method_1551().method_22683().method_4486() / 2f - 1, 1, 1, class_310.method_1551().method_22683().method_4502(), 0, fadeColor);
        Render.drawRoundedRect(1, class_310.method_1551().method_22683().method_4502() / 2f - 1, class_310.method_1551().method_22683().method_4486(), 1, 0, fadeColor);

        // Only elements marked by setDrag pass, so the hint and snapping run only during a drag.
        draggables.stream().filter(Draggable::isDrag).forEach(d -> {
            MathUtils.fastAnim(d.getX(), mouseX - d.getMousePrevX(), 15);
            MathUtils.fastAnim(d.getY(), mouseY - d.getMousePrevY(), 15);

            textanim = MathUtils.fastAnim(textanim, d.isDrag() ? 1 : 0, 10);

            if (d.isDrag())
                Render.drawText(Fonts.MEDIUM.get(), "hold ctrl to center element", 8, (class_310.method_1551().method_22683().method_4486() - Fonts.MEDIUM.get().getWidth("hold ctrl to center element", 8)) / 2f, 10, Render.injectAlpha(new Color(-1), 255f * textanim));

            float targetX = mouseX - d.getMousePrevX();
            float targetY = mouseY - d.getMousePrevY();

            float snapDistance = 7.0f;
            float screenWidth = class_310.method_1551().method_22683().method_4486();
            float screenHeight = class_310.method_1551().method_22683().method_4502();

            // Keeps the element on screen: with a screen width of 400 and a width of 100, a target
            // of 350 becomes 300 and a target of -20 becomes 0.
            d.setX(Math.max(0, Math.min(targetX, screenWidth - d.getWidth())));
            d.setY(Math.max(0, Math.min(targetY, screenHeight - d.getHeight())));

            // With ctrl held, snap the element to the screen center when it is close enough
            if (ctrlDown) {
                Color snapColor = Render.injectAlpha(new Color(-1), 255f);
                boolean snapped = false;

                // With a screen width of 400, a width of 100 and x = 147, the gap is 200 - 147 -
                // 50 = 3, which is under 7, so x becomes 150; the test uses the clamped position.
                if (Math.abs(class_310.method_1551().method_22683().method_4486() / 2f - d.getX() - (d.getWidth() / 2f)) < snapDistance) {
                    d.setX((class_310.method_1551().method_22683().method_4486() / 2f) - (d.getWidth() / 2f));
                }

                if (Math.abs(class_310.method_1551().method_22683().method_4502() / 2f - d.getY() - (d.getHeight() / 2f)) < snapDistance) {
                    d.setY((class_310.method_1551().method_22683().method_4502() / 2f) - (d.getHeight() / 2f));
                }
            }
        });
    }

    public void mouseClick(float mouseX, float mouseY, int key, boolean script) {
        // Starts a drag only when script is true and the name contains LUA-, on the first such
        // element under the cursor.
        draggables.stream().filter(d -> MathUtils.isInPosition(d.getX(), d.getY(), d.getWidth(), d.getHeight(), mouseX, mouseY) && (script && (d.getName().contains("LUA-")))).findFirst().ifPresent(draggable -> draggable.setDrag(mouseX, mouseY, true));
    }

    public void mouseRelease() {
        // Zero coordinates are harmless here because setDrag records offsets only when a drag
        // starts.
        draggables.forEach(d -> d.setDrag(0, 0, false));
    }

    public List<Draggable> getDraggables() {
        return draggables;
    }
}
