/*
 * Estimates server ticks per second from the time between received class_2761 packets, and reports
 * the local player's ping. Each such incoming packet after the first stores 20 divided by the
 * seconds since the previous one, clamped to 0..20, in a 20-slot ring buffer. getTPS averages the
 * non-zero slots. The single shared instance is built when the class loads and registers itself on
 * the event bus, and samples only start arriving after that.
 */
package cytelin.utility.game.server;

import com.google.common.eventbus.Subscribe;

import java.util.Arrays;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.event.impl.game.PacketDirection;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_2761;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_640;

public class TPSHandler implements IMinecraft {
    /**
     * Built during static init, so CyteLin.getInstance() must be ready before this class is
     * first loaded.
     */
    private static final TPSHandler INSTANCE = new TPSHandler();
    /**
     * Ring buffer of the most recent rate samples. A slot still at 0 counts as empty and getTPS
     * skips it.
     */
    private final float[] tickRates = new float[20];
    /**
     * Only ever increments; the modulo in packet() maps it onto a slot, so the oldest sample is
     * overwritten once all 20 slots are full.
     */
    private int nextIndex = 0;
    /**
     * -1 means no packet has been seen yet, so the first packet only records a timestamp and
     * produces no sample.
     */
    private long timeLastTimeUpdate;

    @Subscribe
    public void packet(EventPacket packet) {
        if (packet.getPacket() instanceof class_2761 && packet.getType() == PacketDirection.Receive) {
            if (timeLastTimeUpdate != -1L) {
                // Gap converted from nanoseconds to seconds. A 1.0 s gap gives 20/1.0 = 20, and a
                // 2.0 s gap gives 10. A 0.5 s gap gives 40, which is clamped down to 20.
                float timeElapsed = (System.nanoTime() - timeLastTimeUpdate) / 1000000000.0f;
                tickRates[nextIndex % tickRates.length] = class_3532.method_15363(20.0f / timeElapsed, 0.0f, 20.0f);
                nextIndex++;
            }
            // Taken after the sample is stored, so the next gap is measured from this packet.
            timeLastTimeUpdate = System.nanoTime();
        }
    }

    /**
     * Every instance built here subscribes itself to the bus. Its packet handler then runs for
     * each event, independently of INSTANCE.
     */
    public TPSHandler() {
        nextIndex = 0;
        timeLastTimeUpdate = -1L;
        Arrays.fill(tickRates, 0.0f);
        CyteLin.getInstance().getEventBus().register(this);
    }

    public static TPSHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Averages only the positive slots. With samples 20 and 10 and the rest still 0, the result is
     * 30/2 = 15. With no samples yet it reports 20.
     */
    public float getTPS() {
        float totalTPS = 0.0f;
        float totalValidTicks = 0.0f;
        for (float tickRate : tickRates) {
            if (tickRate > 0.0f) {
                totalTPS += tickRate;
                totalValidTicks += 1.0f;
            }
        }
        return totalValidTicks == 0.0f ? 20.0f : class_3532.method_15363(totalTPS / totalValidTicks, 0.0f, 20.0f);
    }

    /**
     * Returns 0 when field_1724 or the network handler is absent, or when no list entry matches
     * the player's id. Negative values are raised to 0.
     */
    public int getPing() {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().method_1562() == null) {
            return 0;
        }
        class_640 playerListEntry = class_310.method_1551().method_1562().method_2871(class_310.method_1551().field_1724.method_5667());
        return playerListEntry != null ? Math.max(playerListEntry.method_2959(), 0) : 0;
    }
}
