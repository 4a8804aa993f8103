// Stand-in for Minecraft's EntityStatusS2CPacket (intermediary class_2663): only the members this project calls.
package net.minecraft;

public class class_2663 implements class_2596<class_2602> {
    private final int field_12174;
    private final byte field_12173;

    public class_2663(class_1297 entity, byte status) {
        this.field_12174 = entity.method_5628();
        this.field_12173 = status;
    }

    @Override
    public void method_11054(class_2602 listener) {
        method_11471(listener);
    }

    public void method_11471(class_2602 listener) {
        listener.method_11148(this);
    }

    public class_1297 method_11469(class_1937 world) {
        return world.method_8469(field_12174);
    }

    public byte method_11470() {
        return field_12173;
    }
}
