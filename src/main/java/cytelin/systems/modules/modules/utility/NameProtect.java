/*
 * Hides the local player's name by replacing it with "cytelin" while the module is enabled.
 * replace handles plain strings. protect first checks that the flattened text contains the name,
 * then rebuilds the text tree with replaceRecursive. That method rewrites each node's own content,
 * keeps its style and recurses into its siblings. The logotype setting is only read through
 * shouldShowLogotype.
 */
package cytelin.systems.modules.modules.utility;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BooleanSetting;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

public class NameProtect extends BaseModule {
    private static final String REPLACEMENT = "cytelin";

    private final BooleanSetting logotype = new BooleanSetting("Logotype").setValue(true);

    public NameProtect() {
        setup(logotype);
    }

    public boolean shouldShowLogotype() {
        return logotype.isValue();
    }

    public static NameProtect getInstance() {
        return instance(NameProtect.class);
    }


    public static boolean isActive() {
        NameProtect module = getInstance();
        return module != null && module.isEnable();
    }

    public static String replace(String text) {
        // Returns the input unchanged when the module is inactive or the text is null or empty.
        if (!isActive() || text == null || text.isEmpty()) return text;

        String playerName = playerName();

        // A blank name returns early, because String.replace with an empty target would insert
        // "cytelin" between every character.
        if (playerName.isBlank()) return text;

        return text.replace(playerName, REPLACEMENT);
    }

    public static class_2561 protect(class_2561 text) {
        if (!isActive() || text == null) return text;

        String playerName = playerName();

        // Skips rebuilding the tree when the flattened string does not contain the name.
        if (playerName.isBlank() || !text.getString().contains(playerName)) return text;

        return replaceRecursive(text);
    }

    private static class_2561 replaceRecursive(class_2561 text) {
        if (text == null) return null;

        String directText = text.method_27662().getString();
        String replacedDirectText = replace(directText);

        // A node whose own text changed becomes a new literal with the same style; otherwise its
        // content is copied with its style. The rebuilt siblings are appended to it in their
        // original order.
        class_5250 replaced = !directText.equals(replacedDirectText)
                ? class_2561.method_43470(replacedDirectText).method_10862(text.method_10866())
                : text.method_27662().method_10862(text.method_10866());

        for (class_2561 sibling : text.method_10855()) {
            class_2561 replacedSibling = replaceRecursive(sibling);
            if (replacedSibling != null) replaced.method_10852(replacedSibling);
        }

        return replaced;
    }

    /**
     * A null name becomes an empty string, so the isBlank checks in the callers return the text
     * unchanged.
     */
    private static String playerName() {
        String name = class_310.method_1551().method_1548().method_1676();
        return name == null ? "" : name;
    }
}
