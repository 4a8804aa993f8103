/*
 * Single-choice setting over named PreviewCapeSettingValue entries, with the current selection
 * held in value. Constructors create one entry per non-empty mode string by passing this setting
 * to PreviewCapeSettingValue, then select the first entry in values if any. The selection changes
 * by name through set or directly through setValue.
 */
package cytelin.systems.settings.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import cytelin.systems.settings.Setting;

public class PreviewCapeSetting extends Setting {
    final List<PreviewCapeSettingValue> values = new ArrayList<>();
    private PreviewCapeSettingValue value;
    private boolean expanded;

    public PreviewCapeSetting(String name, String... modes) {
        super(name);
        for (String mode : modes)
            if (!mode.isEmpty()) new PreviewCapeSettingValue(this, mode);
        // With no non-empty modes, value stays null, and get then returns an empty string.
        if (!values.isEmpty()) value = values.getFirst();
    }

    public PreviewCapeSetting(String name, Supplier<Boolean> visible, String... modes) {
        super(name);
        for (String mode : modes)
            if (!mode.isEmpty()) new PreviewCapeSettingValue(this, mode);
        if (!values.isEmpty()) value = values.getFirst();
        super.setVisible(visible);
    }

    public PreviewCapeSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    /**
     * Only an exact name match changes the selection, the first one winning among duplicates;
     * other names are ignored.
     */
    public void set(String mode) {
        values.stream()
                .filter(v -> v.getName().equals(mode))
                .findFirst()
                .ifPresent(v -> value = v);
    }

    public String get() {
        return value != null ? value.getName() : "";
    }

    /**
     * False when nothing is selected, so it is safe to call before any entry exists.
     */
    public boolean is(String mode) {
        return value != null && value.getName().equals(mode);
    }

    /**
     * Compares by identity, so an entry with the same name but a different object does not match.
     */
    public boolean is(PreviewCapeSettingValue val) {
        return value == val;
    }

    /**
     * Chooses uniformly among entries whose isSelected is true, with a new Random on every call,
     * and gives null when none qualify.
     */
    public PreviewCapeSettingValue getRandomEnabledElement() {
        List<PreviewCapeSettingValue> enabled = values.stream().filter(PreviewCapeSettingValue::isSelected).toList();
        return !enabled.isEmpty() ? enabled.get(new Random().nextInt(enabled.size())) : null;
    }

    public List<PreviewCapeSettingValue> getValues() {
        return values;
    }

    public PreviewCapeSettingValue getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setValue(PreviewCapeSettingValue value) {
        this.value = value;
    }

}
