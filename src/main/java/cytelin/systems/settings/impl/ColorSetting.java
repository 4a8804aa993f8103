/*
 * Color setting that resolves either one of five named preset colors or a custom color, chosen by
 * a mode string. getColor maps the mode "Custom" to the custom color and any other mode to a
 * presets lookup. setMode, setCustomColor and setPickerColor update state and then pass the
 * resolved color to the single registered listener; the plain setters change fields without
 * notifying. Hue, saturation, brightness and alpha are kept beside the custom color as floats from
 * 0 to 1.
 */
package cytelin.systems.settings.impl;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import cytelin.systems.settings.Setting;

public class ColorSetting extends Setting {
    /**
     * Insertion order is kept, so getPresets iterates Blue, Orange, Gray, Indigo, Red; the live
     * map is returned, not a copy.
     */
    private final LinkedHashMap<String, Color> presets = new LinkedHashMap<>();
    private String currentMode;
    private String desc = "";
    private float hue = 0f;
    private float saturation = 1f;
    private float brightness = 1f;
    private float alpha = 1f;
    private Color customColor = new Color(255, 255, 255);
    private Consumer<Color> onChangeListener;

    public ColorSetting(String name) {
        super(name);
        presets.put("Blue", new Color(0x8187FF));
        presets.put("Orange", new Color(0xE89B3A));
        presets.put("Gray", new Color(0xCBCBCB));
        presets.put("Indigo", new Color(0x5961F6));
        presets.put("Red", new Color(0xF65959));
        currentMode = "Blue";
    }

    public ColorSetting(String name, String desc) {
        super(name);
        this.desc = desc;
        presets.put("Blue", new Color(0x8187FF));
        presets.put("Orange", new Color(0xE89B3A));
        presets.put("Gray", new Color(0xCBCBCB));
        presets.put("Indigo", new Color(0x5961F6));
        presets.put("Red", new Color(0xF65959));
        currentMode = "Blue";
    }

    public Color getColor() {
        // A mode that is neither "Custom" nor a preset key yields null.
        return "Custom".equals(currentMode) ? customColor : presets.get(currentMode);
    }

    public void setMode(String mode) {
        this.currentMode = mode;
        notifyChange();
    }

    /**
     * Derives all four float components from the color, e.g. Color(255, 0, 0, 128) gives hue 0,
     * saturation 1, brightness 1 and alpha 128/255, about 0.502.
     */
    public void setCustomColor(Color color) {
        this.customColor = color;
        this.currentMode = "Custom";

        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
        this.alpha = color.getAlpha() / 255f;

        notifyChange();
    }

    /**
     * Unlike setCustomColor, only alpha is derived here; hue, saturation and brightness keep
     * whatever was last set.
     */
    public void setPickerColor(Color color) {
        this.customColor = color;
        this.currentMode = "Custom";
        this.alpha = color.getAlpha() / 255f;
        notifyChange();
    }

    private void notifyChange() {
        if (onChangeListener != null) {
            onChangeListener.accept(getColor());
        }
    }

    public ColorSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public ColorSetting onChange(Consumer<Color> listener) {
        this.onChangeListener = listener;
        return this;
    }

    public LinkedHashMap<String, Color> getPresets() {
        return presets;
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public String getDesc() {
        return desc;
    }

    public float getHue() {
        return hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getAlpha() {
        return alpha;
    }

    public Color getCustomColor() {
        return customColor;
    }

    public Consumer<Color> getOnChangeListener() {
        return onChangeListener;
    }

    /**
     * Changes the mode without notifying the listener, unlike setMode.
     */
    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setOnChangeListener(Consumer<Color> onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
