// Stand-in for Minecraft's World (intermediary class_1937): only the members this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    /** A flat world: solid full blocks below y 0 (the ground the player stands on), air from y 0 up. */
    private static final class_2680 GROUND = new class_2680(new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1))));
    private static final class_2680 AIR = new class_2680();
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final class_8109 damageSources = new class_8109();
    private final class_269 scoreboard = new class_269();
    private float rainGradient;
    private float thunderGradient;

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blockStates.getOrDefault(pos, pos.method_10264() < 0 ? GROUND : AIR);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blockStates.put(pos, state);
        return true;
    }

    public abstract class_1297 method_8469(int id);

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_269 method_8428() {
        return scoreboard;
    }

    public void method_8519(float rainGradient) {
        this.rainGradient = rainGradient;
    }

    public void method_8496(float thunderGradient) {
        this.thunderGradient = thunderGradient;
    }

    /**
     * Ignores delta and returns the last set value, whereas Minecraft interpolates from the
     * previous tick's gradient.
     */
    public float method_8430(float delta) {
        return rainGradient;
    }

    public float method_8478(float delta) {
        return thunderGradient;
    }

    /**
     * Does nothing, unlike Minecraft, which plays the sound.
     */
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
