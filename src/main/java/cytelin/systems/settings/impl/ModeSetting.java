/*
 * Single-choice setting over a list of named ModeSettingValue entries, with the current selection
 * held in value. Constructors create one entry per non-empty mode string by passing this setting
 * to ModeSettingValue, then select the first entry in values if there is one. The selection is
 * changed by name through set or directly through setValue.
 */
package cytelin.systems.settings.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import cytelin.systems.settings.Setting;

public class ModeSetting extends Setting {
    final List<ModeSettingValue> values = new ArrayList<>();
    private ModeSettingValue value;
    private boolean expanded;

    public ModeSetting(String name, String... modes) {
        super(name);
        // Empty mode strings are skipped, so they never become entries.
        for (String mode : modes)
            if (!mode.isEmpty()) new ModeSettingValue(this, mode);
        if (!values.isEmpty()) value = values.getFirst();
    }

    public ModeSetting(String name, Supplier<Boolean> visible, String... modes) {
        super(name);
        for (String mode : modes)
            if (!mode.isEmpty()) new ModeSettingValue(this, mode);
        if (!values.isEmpty()) value = values.getFirst();
        super.setVisible(visible);
    }

    public ModeSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    /**
     * The first entry with an exactly equal name wins; an unknown name leaves the selection
     * unchanged.
     */
    public void set(String mode) {
        values.stream()
                .filter(v -> v.getName().equals(mode))
                .findFirst()
                .ifPresent(v -> value = v);
    }

    public String get() {
        // Returns an empty string when no entry exists, so callers need no null check.
        return value != null ? value.getName() : "";
    }

    public boolean is(String mode) {
        return value != null && value.getName().equals(mode);
    }

    public boolean is(ModeSettingValue val) {
        return value == val;
    }

    /**
     * Picks uniformly among entries whose isSelected is true, independent of the current
     * selection, and returns null when none are.
     */
    public ModeSettingValue getRandomEnabledElement() {
        List<ModeSettingValue> enabled = values.stream().filter(ModeSettingValue::isSelected).toList();
        return !enabled.isEmpty() ? enabled.get(new Random().nextInt(enabled.size())) : null;
    }

    public List<ModeSettingValue> getValues() {
        return values;
    }

    public ModeSettingValue getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Accepts any entry or null without checking that it belongs to values.
     */
    public void setValue(ModeSettingValue value) {
        this.value = value;
    }

}
