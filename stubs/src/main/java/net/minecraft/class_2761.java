// Stand-in for Minecraft's WorldTimeUpdateS2CPacket (intermediary class_2761): only the members this project calls.
package net.minecraft;

public class class_2761 implements class_2596<class_2602> {
    private final long time;
    private final long timeOfDay;
    final boolean tickDayTime;

    public class_2761(long time, long timeOfDay, boolean tickDayTime) {
        this.time = time;
        this.timeOfDay = timeOfDay;
        this.tickDayTime = tickDayTime;
    }

    @Override
    public void method_11054(class_2602 listener) {
        listener.method_11079(this);
    }

    public long method_11871() {
        return time;
    }

    public long method_11873() {
        return timeOfDay;
    }
}
