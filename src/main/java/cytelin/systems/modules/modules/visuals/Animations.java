/*
 * Provides per-frame smoothing for the tab list, third-person camera distance, hotbar selection
 * and chat, each switchable in one multi-option setting. Callers report targets such as the tab
 * key state or the chat open state. Each update call moves a stored linear progress value toward
 * its target by a share that depends on frame time, then returns it passed through a smoothstep
 * curve. Progress values live in the single instance from getInstance.
 */
package cytelin.systems.modules.modules.visuals;

import java.util.List;

import cytelin.support.EaseOutQuad;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.utility.animations.Direction;
import cytelin.utility.render.RenderManager;

import net.minecraft.class_3532;

public class Animations extends BaseModule {

    public final MultiBooleanSetting settings = MultiBooleanSetting.create(
            "Настройки",
            List.of(
                    "Плавный таб",
                    "Плавный F5",
                    "Плавный Инвентарь",
                    "Плавный чат"
            )
    );

    /**
     * Linear progress values in 0..1; ease is applied only when they are read.
     */
    private float tabProgress;
    private float thirdPersonProgress;
    private float chatOpenProgress;
    private final EaseOutQuad chatMessageAnimation = new EaseOutQuad(300, 1.0);
    /**
     * NaN marks "no position yet", so the first call snaps to the target instead of sliding in
     * from 0.
     */
    private float hotbarX = Float.NaN;
    private boolean tabPressed;

    public Animations() {
        setup(settings);
        chatMessageAnimation.reset();
        chatMessageAnimation.setDirection(Direction.FORWARDS);
    }

    public static Animations getInstance() {
        return instance(Animations.class);
    }

    public boolean shouldSmoothTab() {
        return isEnable() && settings.isEnable("Плавный таб");
    }

    public boolean shouldSmoothF5() {
        return isEnable() && settings.isEnable("Плавный F5");
    }

    public boolean shouldSmoothInventory() {
        return isEnable() && settings.isEnable("Плавный Инвентарь");
    }

    public boolean shouldSmoothChat() {
        return isEnable() && settings.isEnable("Плавный чат");
    }

    public void setTabPressed(boolean tabPressed) {
        this.tabPressed = tabPressed;
    }

    public void resetThirdPerson() {
        thirdPersonProgress = 0;
    }

    public float updateTabProgress() {
        // From 0 at the usual step this gives 0.224, then about 0.398, and the eased value rises
        // more gently.
        tabProgress = approach(tabProgress, tabPressed ? 1F : 0F, 14F);
        return ease(tabProgress);
    }

    public boolean isTabVisible() {
        // The small threshold keeps the tab list drawn while it fades out after release.
        return tabPressed || tabProgress > 0.01F;
    }

    public float smoothThirdPersonDistance(float desiredDistance, boolean thirdPerson) {
        thirdPersonProgress = approach(thirdPersonProgress, thirdPerson ? 1F : 0F, 10F);
        float eased = ease(thirdPersonProgress);
        // In third person the distance never drops below 0.35; desired 4 at progress 0.1 eases to
        // 0.028, giving 0.112, so 0.35 is returned.
        return Math.max(thirdPerson ? 0.35F : 0F, desiredDistance * eased);
    }

    public int smoothHotbarSelectionX(int targetX) {
        // Because of the snap, the first call returns targetX exactly.
        if (Float.isNaN(hotbarX)) {
            hotbarX = targetX;
        }
        hotbarX = approach(hotbarX, targetX, 16F);
        return Math.round(hotbarX);
    }

    public void resetChatMessageAnimation() {
        chatMessageAnimation.reset();
    }

    public boolean isChatMessageDone() {
        return chatMessageAnimation.isDone();
    }

    public float updateChatOpenProgress(boolean opened) {
        chatOpenProgress = approach(chatOpenProgress, opened ? 1F : 0F, 15F);
        return ease(chatOpenProgress);
    }

    public float getChatOpenProgress() {
        return ease(chatOpenProgress);
    }

    public float updateChatMessageProgress() {
        return chatMessageAnimation.getOutput();
    }

    // Frame-rate independent step towards target; falls back to a fixed step on invalid frame deltas
    private static float approach(float current, float target, float speed) {
        // A zero, negative or hitch-sized delta such as 0.2 falls back to 0.016, so one slow frame
        // cannot jump progress.
        float delta = RenderManager.frameDelta;
        if (delta <= 0F || delta > 0.1F) {
            delta = 0.016F;
        }
        // The step takes speed*delta of the remaining gap, capped at the whole gap; speed 14 at
        // 0.016 covers 22.4 percent of it.
        return current + (target - current) * class_3532.method_15363(speed * delta, 0F, 1F);
    }

    private static float ease(float value) {
        // Clamping first keeps the curve in 0..1 even if progress overshoots.
        value = class_3532.method_15363(value, 0F, 1F);
        return value * value * (3F - 2F * value);
    }
}
