/*
 * Holds the HUD elements, drives their rendering, dragging and clicks, and keeps saved positions
 * by draggable name. Elements render in list order and queue panel closures through overlay;
 * renderOverlay runs and clears those closures. A drag starts in click and ends in release, which
 * saves the auto config if any element was being dragged. loadPositions applies saved positions to
 * the current elements, and add and addAll apply them to elements registered later.
 */
package cytelin.ui.hud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import cytelin.CyteLin;
import cytelin.port.render.GuiMatrices;
import cytelin.port.render.RenderSystem;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.utility.interfaces.IMinecraft;
import cytelin.utility.math.Cutter;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_332;
import net.minecraft.class_408;

public class HudManager implements IMinecraft {
    private final ArrayList<HudElement> elements = new ArrayList<>();
    /**
     * Positions stay stored after they are applied, so elements added later still get their saved
     * spot.
     */
    private final Map<String, float[]> storedPositions = new HashMap<>();

    /**
     * Closures queued during element rendering, run and then cleared by renderOverlay.
     */
    ArrayList<Runnable> overlays = new ArrayList<>();

    Cutter cutter = new Cutter().setPiecesRange(8, 20).setPieceSizeRange(0.1f, 0.3f).genCuts();

    public void addAll(HudElement... elements) {
        this.elements.addAll(Arrays.asList(elements));
        for (HudElement element : elements) {
            applyStoredPosition(element);
        }
    }

    public void add(HudElement elements) {
        this.elements.add(elements);
        applyStoredPosition(elements);
    }

    public void overlay(final Runnable r) {
        // Outside a class_408 screen, the queue is emptied and r is dropped.
        if (!(mc.field_1755 instanceof class_408)) {
            overlays.clear();
        } else {
            overlays.add(r);
        }
    }

    public void renderHud(final class_332 g, final int mx, final int my) {
        float size = 100;

        // This draws every call, whether or not Hud is enabled.
        cutter.render(GuiMatrices.get(g), size, size, size, size, CyteLin.id("images/ui/background.png"));

        // This is true only when the current millisecond is an exact multiple of 2000, so
        // regeneration depends on a frame landing on that millisecond.
        if (System.currentTimeMillis() % 2000 == 0) cutter.genCuts();

        if (Hud.getInstance().isEnable()) {

            for (HudElement e : elements) {
                if (e.render.getAsBoolean()) {
                    e.render(g, mx, my);
                    if (e.draggable == null) continue;
                    if (e.draggable.isDrag()) {
                        // The new corner is the mouse position minus getMousePrevX/Y, then bounded
                        // so the box stays on screen; for example, a width of 60 on a 480-wide
                        // screen limits x to 0..420.
                        float prevx = (float) mx - e.draggable.getMousePrevX();
                        float prevy = (float) my - e.draggable.getMousePrevY();

                        float screenWidth = mc.method_22683().method_4486();
                        float screenHeight = mc.method_22683().method_4502();

                        prevx = Math.max(0, Math.min(prevx, screenWidth - e.draggable.getWidth()));
                        prevy = Math.max(0, Math.min(prevy, screenHeight - e.draggable.getHeight()));

                        e.draggable.setX(prevx);
                        e.draggable.setY(prevy);
                    }
                }
            }

            // This leaves blend on with the default function and depth test off for whatever draws
            // next.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableDepthTest();

            RenderSystem.enableCull();
        }
    }

    public void renderOverlay(final class_332 g, final int mx, final int my) {
        for (Runnable overlay : overlays) {
            overlay.run();
        }

        overlays.clear();
    }

    /**
     * Visible elements are tried in list order, and the first whose click returns true consumes
     * the event.
     */
    public void click(final int mouseX, final int mouseY, final int button) {
        if (Hud.getInstance().isEnable()) {
            for (HudElement e : elements) {
                if (!e.render.getAsBoolean()) continue;
                if (e.click(mouseX, mouseY, button)) break;
                if (e.draggable == null) continue;
                boolean hovered = MathUtils.isInPosition(e.draggable.getX(), e.draggable.getY(),
                        e.draggable.getWidth(), e.draggable.getHeight(), mouseX, mouseY);

                // A left click on the box while on a class_408 screen starts a drag and ends the
                // loop, so only one element is grabbed even when boxes overlap.
                if (hovered && e.render.getAsBoolean()) {
                    if (mc.field_1755 instanceof class_408) {
                        if (button == 0) {
                            e.draggable.setDrag(mouseX, mouseY, true);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void release(int button) {
        if (Hud.getInstance().isEnable()) {
            boolean hasDraggables = false;

            for (HudElement e : elements) {
                e.release(button);
                if (e.draggable != null) {
                    // This is read before the flag is cleared, so the save happens only when a
                    // drag actually ended.
                    hasDraggables |= e.draggable.isDrag();
                    e.draggable.setDrag(0, 0, false);
                }
            }

            if (hasDraggables) {
                if (CyteLin.getInstance().getConfigManager() != null) {
                    CyteLin.getInstance().getConfigManager().saveAutoConfig();
                }
            }
        }
    }

    /**
     * The result maps each draggable name to {x, y}; a repeated name overwrites the earlier entry.
     */
    public JsonObject savePositions() {
        JsonObject json = new JsonObject();

        for (HudElement element : elements) {
            if (element.draggable != null) {
                JsonObject posJson = new JsonObject();
                posJson.addProperty("x", element.draggable.getX());
                posJson.addProperty("y", element.draggable.getY());
                json.add(element.draggable.getName(), posJson);
            }
        }

        return json;
    }

    public void loadPositions(JsonObject object) {
        storedPositions.clear();
        // Entries that are not objects or lack x or y are skipped, and Gson's getAsFloat throws on
        // non-numeric values.
        object.entrySet().forEach(entry -> {
            if (entry.getValue().isJsonObject()) {
                JsonObject posJson = entry.getValue().getAsJsonObject();
                if (posJson.has("x") && posJson.has("y")) {
                    storedPositions.put(
                            entry.getKey(),
                            new float[]{posJson.get("x").getAsFloat(), posJson.get("y").getAsFloat()}
                    );
                }
            }
        });

        // Stored positions are reapplied to elements already registered.
        for (HudElement element : elements) {
            applyStoredPosition(element);
        }
    }

    private void applyStoredPosition(HudElement element) {
        if (element == null || element.draggable == null) return;

        float[] pos = storedPositions.get(element.draggable.getName());
        if (pos != null) {
            element.draggable.setX(pos[0]);
            element.draggable.setY(pos[1]);
        }
    }

    /**
     * These getters return the internal collections themselves, so changes callers make affect the
     * manager.
     */
    public ArrayList<HudElement> getElements() {
        return elements;
    }

    public Map<String, float[]> getStoredPositions() {
        return storedPositions;
    }

    public ArrayList<Runnable> getOverlays() {
        return overlays;
    }

    public Cutter getCutter() {
        return cutter;
    }
}
