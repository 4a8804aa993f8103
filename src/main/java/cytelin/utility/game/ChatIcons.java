/*
 * Holds fixed chat symbol strings: each constant passes its text to the constructor, which stores
 * it in the public icon field that getIcon returns.
 */
package cytelin.utility.game;

import net.minecraft.class_124;

public enum ChatIcons {
    NOTSUCCESS("✕"),
    BOLD_NOTSUCCESS("✖"),
    SUCCESS("✔"),
    /**
     * Unlike the other constants, this one wraps the cross in formatting values and ends with a
     * trailing space and a further formatting value, so text appended after it follows directly.
     */
    NOTSUCCESS_BRACKET(class_124.field_1080 + "[" + class_124.field_1061 + "✕" + class_124.field_1080 + "] " + class_124.field_1070),
    INFO("!"),
    DLINOE_TERE("—"),
    SREDNEE_TERE("–"),
    CIFROVOE_TERE("‒"),
    HORIZONTAL_LINE("―");

    public String icon;
    public String getIcon() {
        return this.icon;
    }
    ChatIcons(final String icon) {
        this.icon = icon;
    }
}
