// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): only the members this project calls.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) {
        // This only counts the duration down and ignores the entity and the callback, unlike
        // Minecraft, whose update also applies the effect each tick while it lasts.
        if (duration > 0) {
            duration--;
        }
        return duration != 0;
    }

    public boolean method_48559() {
        return duration == -1;
    }
}
