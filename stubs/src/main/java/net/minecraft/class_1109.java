// Stand-in for Minecraft's PositionedSoundInstance (intermediary class_1109): only the members this project calls.
package net.minecraft;

public class class_1109 implements class_1113 {
    protected final class_3414 field_5448;
    protected float field_5441;

    public class_1109(class_3414 sound, float pitch) {
        this.field_5448 = sound;
        this.field_5441 = pitch;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, pitch);
    }

    @Override
    public class_2960 method_4775() {
        return field_5448.method_14833();
    }
}
