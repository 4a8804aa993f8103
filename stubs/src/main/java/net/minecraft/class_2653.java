// Stand-in for Minecraft's ScreenHandlerSlotUpdateS2CPacket (intermediary class_2653): only the members this project calls.
package net.minecraft;

public class class_2653 implements class_2596<class_2602> {
    private final int field_12152;
    private final int field_12151;
    private final class_1799 field_12150;

    /**
     * The revision argument is dropped here, while Minecraft's packet keeps it next to the sync
     * id, slot and stack.
     */
    public class_2653(int syncId, int revision, int slot, class_1799 stack) {
        this.field_12152 = syncId;
        this.field_12151 = slot;
        this.field_12150 = stack.method_7972();
    }

    @Override
    public void method_11054(class_2602 listener) {
        listener.method_11109(this);
    }

    public int method_11452() {
        return field_12152;
    }

    public int method_11450() {
        return field_12151;
    }

    public class_1799 method_11449() {
        return field_12150;
    }
}
