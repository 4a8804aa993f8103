// Stand-in for Minecraft's ScoreboardObjective (intermediary class_266): only the members this project calls.
package net.minecraft;

public class class_266 {
    private final class_269 field_1404;
    private final String field_1405;
    private class_2561 field_1403;

    public class_266(class_269 scoreboard, String name, class_2561 displayName) {
        this.field_1404 = scoreboard;
        this.field_1405 = name;
        this.field_1403 = displayName;
    }

    public class_2561 method_1114() {
        return field_1403;
    }
}
