/*
 * Holds the position, size and drag state of one movable screen element, with its name doubling as
 * its key in saved JSON. setDrag(true) records where the cursor grabbed the element so that a
 * caller can reposition it on each frame, and setDrag(false) ends the drag. load and save carry
 * only x and y.
 */
package cytelin.systems.draggable;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

public class Draggable {
    private float x, y, width, height, mousePrevX, mousePrevY;
    private boolean isDrag = false;
    private final String name;
    float showtextanim = 0f;
    private BooleanSupplier canDrag;
    private final boolean isGui;

    public void setCanDrag(BooleanSupplier canDrag) {
        this.canDrag = canDrag;
    }

    public boolean isGui() {
        return isGui;
    }

    public Draggable(String name, float x, float y, float width, float height, BooleanSupplier canDrag, boolean isGui) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.canDrag = canDrag;
        this.isGui = isGui;
    }

    /**
     * On a drag start, stores the grab offset from the top-left corner: x = 100 and mouseX = 130
     * give 30, so a cursor later at 200 puts the element at 170. Ending a drag keeps the old
     * offsets.
     */
    public void setDrag(float mouseX, float mouseY, boolean isDrag) {
        if (isDrag) {
            mousePrevX = mouseX - this.getX();
            mousePrevY = mouseY - this.getY();
        }
        this.isDrag = isDrag;
    }

    public float getMousePrevX() {
        return mousePrevX;
    }

    public float getMousePrevY() {
        return mousePrevY;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public BooleanSupplier getCanDrag() {
        return canDrag;
    }

    public String getName() {
        return name;
    }

    /**
     * Without an entry under name, the position is left unchanged.
     */
    public void load(JsonObject obj) {
        if (obj.has(name)) {
            float x = obj.get(name).getAsJsonObject().get("x").getAsFloat();
            float y = obj.get(name).getAsJsonObject().get("y").getAsFloat();
            this.setX(x);
            this.setY(y);
        }
    }

    /**
     * JsonObject.add replaces an earlier entry of the same name, so draggables sharing a name keep
     * only the last one saved.
     */
    public void save(JsonObject obj) {
        float x = this.getX();
        float y = this.getY();
        JsonObject pos = new JsonObject();
        pos.addProperty("x", x);
        pos.addProperty("y", y);
        obj.add(name, pos);
    }
}
