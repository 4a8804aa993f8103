// Stand-in for Minecraft's ClientWorld (intermediary class_638): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class class_638 extends class_1937 {
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private long time;
    private long timeOfDay;
    private boolean tickTimeOfDay = true;

    public void method_53875(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public void method_2945(int entityId, class_1297.class_5529 reason) {
        entities.remove(entityId);
    }

    @Override
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (entity instanceof class_742 player) {
                players.add(player);
            }
        }
        return players;
    }

    public Iterable<class_1297> method_18112() {
        return entities.values();
    }

    public void method_18116() {
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
        }
    }

    public void method_8441(BooleanSupplier shouldKeepTicking) {
        // The keep-ticking supplier is ignored: only the two clocks advance, whereas the game's
        // world tick also updates its border and chunks.
        time++;
        if (tickTimeOfDay) {
            timeOfDay++;
        }
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_29089(long time, long timeOfDay, boolean tickTimeOfDay) {
        this.time = time;
        this.timeOfDay = timeOfDay;
        this.tickTimeOfDay = tickTimeOfDay;
    }

    @Override
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Position, category and volume are ignored here, so the sound plays by sound and pitch
        // alone; the game places it in the world.
        if (source == class_310.method_1551().field_1724) {
            class_310.method_1551().method_1483().method_4873(new class_1109(sound, pitch));
        }
    }

    @Override
    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_310.method_1551().field_1713.method_3056(parameters, x, y, z, velocityX, velocityY, velocityZ);
    }
}
