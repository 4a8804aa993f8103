/*
 * Runs a timed relist loop driven by client ticks: after INTERVAL_MS of waiting it sends the "ah"
 * command, waits for a screen, clicks slot 46, then slot 52, and then starts a new wait. The stage
 * field and stageStartedAt form a small state machine inside tick, and either click stage falls
 * back to WAITING after TIMEOUT_MS. getWatermarkMessage reads and updates the same instance state
 * from outside, so a one-time warning can appear while the next run is within WARNING_WINDOW_MS.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_310;

public class Auction_Relist extends BaseModule {
    private static final long INTERVAL_MS = 60000L;
    private static final long WARNING_WINDOW_MS = 15000L;
    private static final long WARNING_VISIBLE_MS = 2800L;
    private static final long TIMEOUT_MS = 5000L;
    private static final long FIRST_CLICK_DELAY_MS = 550L;
    private static final long SECOND_CLICK_DELAY_MS = 850L;
    private static final String WARNING_TEXT = "\u0441\u043a\u043e\u0440\u043e \u043f\u0435\u0440\u0435\u0432\u044b\u0441\u0442\u0430\u0432\u0438\u0442 \u0447\u0435\u0440\u0435\u0437 15 \u0441\u0435\u043a\u0443\u043d\u0434";

    /**
     * Set by the most recent constructor call so the static getWatermarkMessage can reach the
     * module's state; it stays null until a module is constructed.
     */
    private static Auction_Relist instance;

    private AuctionRelistStage stage = AuctionRelistStage.WAITING;
    /**
     * Wall-clock millis at which WAITING ends; 0 means unscheduled, which tick treats as a request
     * to schedule a fresh interval.
     */
    private long nextRelistAt;
    private long stageStartedAt;
    private long warningVisibleUntil;
    /**
     * Limits the warning to once per cycle; only resetCycle, scheduleNext and onDisable clear it.
     */
    private boolean warningShown;

    public Auction_Relist() {
        instance = this;
        scheduleNext();
    }

    public static String getWatermarkMessage() {
        // Returns empty outside WAITING, so no warning appears while the relist clicks are in
        // progress or while the module is off.
        if (instance == null || !instance.isEnable() || instance.stage != AuctionRelistStage.WAITING) {
            return "";
        }

        long now = System.currentTimeMillis();
        // Keeps returning the warning on every call until warningVisibleUntil passes, even though
        // warningShown is already set.
        if (now < instance.warningVisibleUntil) {
            return "Auto Resil " + WARNING_TEXT;
        }

        long remaining = instance.nextRelistAt - now;
        // Example: 45000 ms after scheduling, remaining is 15000, inside the window, so the
        // warning fires and stays visible until 47800 ms. The warning is only triggered if this
        // method is actually called during the window, because the call itself records it.
        if (remaining > 0L && remaining <= WARNING_WINDOW_MS && !instance.warningShown) {
            instance.warningShown = true;
            instance.warningVisibleUntil = now + WARNING_VISIBLE_MS;
            return "Auto Resil " + WARNING_TEXT;
        }

        return "";
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Rescheduling on enable makes a full 60 s pass before the first relist after turning the
        // module on.
        scheduleNext();
        stage = AuctionRelistStage.WAITING;
    }

    @Override
    public void onDisable() {
        stage = AuctionRelistStage.WAITING;
        warningVisibleUntil = 0L;
        warningShown = false;
        super.onDisable();
    }

    @Subscribe
    public void tick(ClientTickEvent tickEvent) {
        // The whole tick is skipped while any of these references is null, but stage timing uses
        // wall-clock time, so a click stage left waiting through such a gap times out once ticks
        // resume.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null
                || class_310.method_1551().method_1562() == null || class_310.method_1551().field_1761 == null) {
            return;
        }

        long now = System.currentTimeMillis();
        switch (stage) {
            case WAITING -> {
                if (nextRelistAt == 0L) {
                    scheduleNext();
                }
                if (now < nextRelistAt) {
                    return;
                }

                class_310.method_1551().method_1562().method_45730("ah");
                stage = AuctionRelistStage.WAITING_SCREEN;
                stageStartedAt = now;
                // Hides any warning still on screen as soon as the run begins.
                warningVisibleUntil = 0L;
            }
            case WAITING_SCREEN -> {
                // Example: with stageStartedAt at T, a tick at T+5001 ms abandons the run and
                // schedules the next one 60 s from that tick.
                if (isTimedOut(now)) {
                    resetCycle(now);
                    return;
                }

                // Waits until field_1755 is non-null and at least 550 ms have passed since the
                // command before clicking.
                if (class_310.method_1551().field_1755 == null || now - stageStartedAt < FIRST_CLICK_DELAY_MS) {
                    return;
                }

                // If clickSlot refuses (no handler or slot out of range), the stage is unchanged
                // and the click is retried each tick until the timeout.
                if (clickSlot(46)) {
                    stage = AuctionRelistStage.FIRST_CLICKED;
                    stageStartedAt = now;
                }
            }
            case FIRST_CLICKED -> {
                if (isTimedOut(now)) {
                    resetCycle(now);
                    return;
                }

                // The second click needs 850 ms since the first click, not since the command.
                if (class_310.method_1551().field_1755 == null || now - stageStartedAt < SECOND_CLICK_DELAY_MS) {
                    return;
                }

                if (clickSlot(52)) {
                    // After passing null to method_1507, the interval restarts from this moment,
                    // so the next run is 60 s after this click rather than 60 s after the previous
                    // run.
                    class_310.method_1551().method_1507(null);
                    resetCycle(now);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Reads the player's field_7512 handler and bounds-checks the slot against its field_7761
     * list, returning false without clicking if either check fails. For example, slot 52 against a
     * 45-entry list is refused. Otherwise it issues a button-0, field_7790 click using the
     * handler's field_7763 id.
     */
    private boolean clickSlot(int slot) {
        class_1703 handler = class_310.method_1551().field_1724.field_7512;
        if (handler == null || slot < 0 || slot >= handler.field_7761.size()) {
            return false;
        }

        class_310.method_1551().field_1761.method_2906(handler.field_7763, slot, 0, class_1713.field_7790,
                class_310.method_1551().field_1724);
        return true;
    }

    private boolean isTimedOut(long now) {
        // Uses a strict comparison, so a stage exactly 5000 ms old is still within time.
        return now - stageStartedAt > TIMEOUT_MS;
    }

    /**
     * Unlike scheduleNext, this also forces WAITING and measures the interval from the caller's
     * timestamp.
     */
    private void resetCycle(long now) {
        stage = AuctionRelistStage.WAITING;
        nextRelistAt = now + INTERVAL_MS;
        stageStartedAt = 0L;
        warningVisibleUntil = 0L;
        warningShown = false;
    }

    private void scheduleNext() {
        nextRelistAt = System.currentTimeMillis() + INTERVAL_MS;
        stageStartedAt = 0L;
        warningVisibleUntil = 0L;
        warningShown = false;
    }
}
