/*
 * Module whose static hooks wrap the vanilla scoreboard render so it can be restyled and dragged.
 * beginVanillaRender opens a frame, recordBackground and translateTextX grow a bounding box of
 * what is drawn, translateX and translateY shift coordinates by the draggable position minus the
 * vanilla origin, and endVanillaRender resizes and clamps the draggable. Hooks must run in that
 * order each frame, because recording and translation only act while the rendering flag is set.
 * mouseClicked and mouseReleased start and end a drag, and saveAutoConfig runs after a drag.
 */
package cytelin.systems.modules.modules.visuals;

import java.util.List;

import cytelin.CyteLin;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.ui.hud.HudElement;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_310;

public class CustomScoreBoard extends BaseModule {

    private final MultiBooleanSetting options = MultiBooleanSetting.create("Настройки",
            List.of("Убрать фон", "Тень", "Кастом шрифт", "Двигать ScoreBoard")).setSelected();

    private final Draggable draggable;
    /**
     * Remembers whether moving was already active, so the draggable snaps to the vanilla position
     * only on the frame moving becomes enabled.
     */
    private boolean wasMoveEnabled;

    /**
     * True only between beginVanillaRender and endVanillaRender.
     */
    private boolean rendering;
    private boolean hasBounds;
    /**
     * Top-left of the vanilla layout for this frame, copied from minX and minY on each record.
     */
    private float vanillaX;
    private float vanillaY;
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    /**
     * Right edge of recorded text, preferred over maxX for the width when any text was recorded.
     */
    private boolean hasTextBounds;
    private float textMaxX;

    public CustomScoreBoard() {
        setup(options);

        draggable = CyteLin.getInstance().getDraggableManager()
                .createDraggable("ScoreBoard", 5f, 90f, 120f, 80f, this::isEnable);

        // The HUD element is shown only while the module and the move option are both on.
        CyteLin.getInstance().getHudManager().add(new HudElement(draggable, () -> isEnable() && canMoveScoreBoard()));
    }

    /**
     * These static checks return false when no instance exists or the module is disabled, not just
     * when the option is off.
     */
    public static boolean shouldRemoveBackground() {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        return scoreBoard != null && scoreBoard.isEnable() && scoreBoard.options.isEnable("Убрать фон");
    }

    public static boolean shouldAddShadow() {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        return scoreBoard != null && scoreBoard.isEnable() && scoreBoard.options.isEnable("Тень");
    }

    public static boolean shouldUseCustomFont() {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        return scoreBoard != null && scoreBoard.isEnable() && scoreBoard.options.isEnable("Кастом шрифт");
    }

    public static boolean mouseClicked(double mouseX, double mouseY, int button) {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        // Only button 0 can start a drag, and only while moving is allowed.
        if (scoreBoard == null || !scoreBoard.isEnable() || !scoreBoard.canMoveScoreBoard() || button != 0) return false;

        if (MathUtils.isInPosition(scoreBoard.draggable.getX(), scoreBoard.draggable.getY(),
                scoreBoard.draggable.getWidth(), scoreBoard.draggable.getHeight(), (float) mouseX, (float) mouseY)) {
            // Passes the click point to setDrag and returns true so the caller can treat the click
            // as consumed.
            scoreBoard.draggable.setDrag((float) mouseX, (float) mouseY, true);
            return true;
        }

        return false;
    }

    public static void mouseReleased() {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        if (scoreBoard != null) {
            // Drag state is read before it is cleared, so the config is saved only when a drag
            // actually ended, not on every release.
            boolean wasDragging = scoreBoard.draggable.isDrag();
            scoreBoard.draggable.setDrag(0f, 0f, false);
            if (wasDragging && CyteLin.getInstance().getConfigManager() != null) {
                CyteLin.getInstance().getConfigManager().saveAutoConfig();
            }
        }
    }

    public static void beginVanillaRender() {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        if (scoreBoard != null) {
            boolean canMove = scoreBoard.isEnable() && scoreBoard.canMoveScoreBoard();
            if (!canMove) {
                // Clearing this while moving is off makes the next enable snap the draggable back
                // to the vanilla position.
                scoreBoard.wasMoveEnabled = false;
            }

            scoreBoard.rendering = true;
            scoreBoard.hasBounds = false;
            // Extreme sentinels let the first recorded coordinate replace them through min and
            // max.
            scoreBoard.minX = Float.MAX_VALUE;
            scoreBoard.minY = Float.MAX_VALUE;
            scoreBoard.maxX = -Float.MAX_VALUE;
            scoreBoard.maxY = -Float.MAX_VALUE;
            scoreBoard.hasTextBounds = false;
            scoreBoard.textMaxX = -Float.MAX_VALUE;
        }
    }

    public static void endVanillaRender() {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        if (scoreBoard != null) {
            if (scoreBoard.hasBounds) {
                // Example: minX 10, textMaxX 110, maxX 130 gives right 110 and width 100. Taking
                // the max with minX + 1 keeps the width at least 1.
                float right = scoreBoard.hasTextBounds
                        ? Math.max(scoreBoard.textMaxX, scoreBoard.minX + 1f)
                        : scoreBoard.maxX;
                float width = Math.max(1f, right - scoreBoard.minX);
                float height = Math.max(1f, scoreBoard.maxY - scoreBoard.minY);
                scoreBoard.draggable.setWidth(width);
                scoreBoard.draggable.setHeight(height);

                if (scoreBoard.isEnable() && scoreBoard.canMoveScoreBoard()) {
                    // Clamps X between 0 and the method_4486 value minus width: 400 with width 100
                    // caps X at 300.
                    scoreBoard.draggable.setX(MathUtils.clamp(scoreBoard.draggable.getX(), 0f, class_310.method_1551().method_22683().method_4486() - width));
                    scoreBoard.draggable.setY(MathUtils.clamp(scoreBoard.draggable.getY(), 0f, class_310.method_1551().method_22683().method_4502() - height));
                }
            }

            scoreBoard.rendering = false;
        }
    }

    public static void recordBackground(int x1, int y1, int x2, int y2) {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        if (scoreBoard != null) {
            scoreBoard.recordBounds(x1, y1, x2, y2);
        }
    }

    public static int translateX(int x) {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        // Example: a vanilla x of 350 with vanillaX 340 and draggable X 20 becomes 350 + 20 - 340
        // = 30.
        return scoreBoard != null && scoreBoard.shouldMoveVanilla() ? Math.round(x + scoreBoard.draggable.getX() - scoreBoard.vanillaX) : x;
    }

    public static int translateY(int y) {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        return scoreBoard != null && scoreBoard.shouldMoveVanilla() ? Math.round(y + scoreBoard.draggable.getY() - scoreBoard.vanillaY) : y;
    }

    public static int translateTextX(int x, int y, int width) {
        CustomScoreBoard scoreBoard = instance(CustomScoreBoard.class);
        if (scoreBoard == null) return x;

        // Text is recorded with a fixed height of 9 and in untranslated coordinates, so the bounds
        // stay in vanilla space.
        scoreBoard.recordTextBounds(x, y, x + width, y + 9f);
        return translateX(x);
    }

    private void recordTextBounds(float x1, float y1, float x2, float y2) {
        recordBounds(x1, y1, x2, y2);
        if (rendering) {
            hasTextBounds = true;
            textMaxX = Math.max(textMaxX, Math.max(x1, x2));
        }
    }

    private void recordBounds(float x1, float y1, float x2, float y2) {
        if (rendering) {
            minX = Math.min(minX, Math.min(x1, x2));
            minY = Math.min(minY, Math.min(y1, y2));
            maxX = Math.max(maxX, Math.max(x1, x2));
            maxY = Math.max(maxY, Math.max(y1, y2));
            hasBounds = true;

            vanillaX = minX;
            vanillaY = minY;

            boolean canMove = isEnable() && canMoveScoreBoard();
            // Snapping once on enable keeps the scoreboard from jumping when moving is switched
            // on.
            if (canMove && !wasMoveEnabled) {
                draggable.setX(vanillaX);
                draggable.setY(vanillaY);
                wasMoveEnabled = true;
            } else if (!canMove) {
                wasMoveEnabled = false;
            }
        }
    }

    private boolean shouldMoveVanilla() {
        // Requiring hasBounds leaves draw calls made before the first record of a frame
        // untranslated, because vanillaX and vanillaY may still hold last frame's values.
        return rendering && isEnable() && canMoveScoreBoard() && hasBounds;
    }

    private boolean canMoveScoreBoard() {
        return options.isEnable("Двигать ScoreBoard");
    }
}
