// Stand-in for Minecraft's ClientBossBar (intermediary class_345): only the members this project calls.
package net.minecraft;

public class class_345 {
    final class_2561 name;

    public class_345(class_2561 name) {
        this.name = name;
    }
}
