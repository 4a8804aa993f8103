// Stand-in for Minecraft's ItemPickupAnimationS2CPacket (intermediary class_2775): only the members this project calls.
package net.minecraft;

public class class_2775 implements class_2596<class_2602> {
    private final int field_12357;
    private final int field_12356;
    private final int field_12355;

    public class_2775(int entityId, int collectorId, int stackAmount) {
        this.field_12357 = entityId;
        this.field_12356 = collectorId;
        this.field_12355 = stackAmount;
    }

    @Override
    public void method_11054(class_2602 listener) {
        listener.method_11150(this);
    }

    public int method_11913() {
        return field_12355;
    }

    public int method_11915() {
        return field_12357;
    }

    public int method_11912() {
        return field_12356;
    }
}
