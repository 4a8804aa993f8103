/*
 * Color setting tied to one item, holding a stack built from it, an enabled flag and a separate
 * integer alpha. The constructor and setColor store the color as the custom color through
 * setCustomColor, which switches the mode to "Custom". getColor then rebuilds whichever base color
 * is active with highlightAlpha, so setHighlightAlpha overrides the alpha of presets and custom
 * colors alike.
 */
package cytelin.systems.settings.impl;

import java.awt.Color;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class ItemHighlightSetting extends ColorSetting {
    private final class_1792 item;
    private final class_1799 stack;
    private boolean enabled = true;
    private int highlightAlpha = 100;

    public ItemHighlightSetting(String name, class_1792 item, Color color) {
        super(name);
        this.item = item;
        this.stack = new class_1799(item);
        this.highlightAlpha = color.getAlpha();
        setColor(color);
    }

    @Override
    public ItemHighlightSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    public void setColor(Color color) {
        // Set before setCustomColor because that call notifies the listener through the overridden
        // getColor, which must already see the new alpha.
        this.highlightAlpha = color.getAlpha();
        super.setCustomColor(color);
    }

    @Override
    public Color getColor() {
        // A null base, from an unknown mode, falls back to white; e.g. the Orange preset 0xE89B3A
        // with highlightAlpha 100 becomes (232, 155, 58, 100).
        Color baseColor = super.getColor();
        if (baseColor == null) baseColor = Color.WHITE;
        return new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), highlightAlpha);
    }

    public class_1792 getItem() {
        return item;
    }

    public class_1799 getStack() {
        return stack;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getHighlightAlpha() {
        return highlightAlpha;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHighlightAlpha(int highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
    }

}
