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
}
