// Stand-in for Minecraft's WorldTimeUpdateS2CPacket (intermediary class_2761): only the members this project calls.
package net.minecraft;

public class class_2761 implements class_2596<class_2602> {
    private final long time;
    private final long timeOfDay;

    public class_2761(long time, long timeOfDay, boolean tickDayTime) {
        this.time = time;
        this.timeOfDay = timeOfDay;
    }
}
