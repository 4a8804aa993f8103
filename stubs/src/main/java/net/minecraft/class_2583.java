// Stand-in for Minecraft's Style (intermediary class_2583): only the members this project calls.
package net.minecraft;

/**
 * Keeps no click event, insertion or font, which Minecraft's style also carries.
 */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null);

    private final class_5251 color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final class_2568 hoverEvent;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                       Boolean obfuscated, class_2568 hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.hoverEvent = hoverEvent;
    }

    public class_5251 method_10973() {
        return color;
    }

    public boolean method_10984() {
        return bold == Boolean.TRUE;
    }

    public boolean method_10966() {
        return italic == Boolean.TRUE;
    }

    public boolean method_10965() {
        return underlined == Boolean.TRUE;
    }

    public boolean method_10986() {
        return strikethrough == Boolean.TRUE;
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent);
    }

    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent);
    }

    public class_2583 method_27706(class_124 formatting) {
        class_5251 c = color;
        Boolean b = bold, i = italic, u = underlined, s = strikethrough, o = obfuscated;
        switch (formatting) {
            case field_1051 -> o = true;
            case field_1067 -> b = true;
            case field_1055 -> s = true;
            case field_1073 -> u = true;
            case field_1056 -> i = true;
            case field_1070 -> {
                return field_24360;
            }
            default -> c = class_5251.method_27717(formatting.method_532());
        }
        return new class_2583(c, b, i, u, s, o, hoverEvent);
    }

    public class_2583 method_27702(class_2583 parent) {
        if (this == field_24360) {
            return parent;
        }
        if (parent == field_24360) {
            return this;
        }
        return new class_2583(color != null ? color : parent.color,
                bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated,
                hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }
}
