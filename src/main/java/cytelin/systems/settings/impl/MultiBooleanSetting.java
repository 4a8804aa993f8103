/*
 * Setting holding an ordered list of named on/off entries, queried by name or index. Entries come
 * from the varargs constructor, from create, or from MultiBooleanSettingValue's parent
 * constructor, which appends to the package-visible list. Name lookups ignore case, while
 * setSelected matches names exactly.
 */
package cytelin.systems.settings.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import cytelin.systems.settings.Setting;

public class MultiBooleanSetting extends Setting {
    final List<MultiBooleanSettingValue> booleanSettings;

    public MultiBooleanSetting(String name) {
        super(name);
        booleanSettings = new ArrayList<>();
    }

    public MultiBooleanSetting(String name, MultiBooleanSettingValue... settings) {
        super(name);
        booleanSettings = new ArrayList<>(Arrays.asList(settings));
    }

    /**
     * Returns the first entry whose name matches ignoring case, or null when none does.
     */
    public MultiBooleanSettingValue getValueByName(final String setting) {
        return booleanSettings.stream()
                .filter(s -> s.getName().equalsIgnoreCase(setting))
                .findFirst()
                .orElse(null);
    }

    /**
     * Every listed name becomes an entry that starts enabled.
     */
    public static MultiBooleanSetting create(String name, List<String> values) {
        MultiBooleanSettingValue[] settings = values.stream()
                .map(value -> new MultiBooleanSettingValue(value, true))
                .toArray(MultiBooleanSettingValue[]::new);
        return new MultiBooleanSetting(name, settings);
    }

    public MultiBooleanSettingValue get(int index) {
        return booleanSettings.get(index);
    }

    /**
     * A missing name counts as disabled rather than failing.
     */
    public boolean isEnable(final String setting) {
        final MultiBooleanSettingValue bSetting = this.getValueByName(setting);
        return bSetting != null && bSetting.isEnabled();
    }

    /**
     * Enables exactly the named entries and disables every other one; matching is case-sensitive,
     * so for entries "Players" and "Mobs", setSelected("players") disables both.
     */
    public MultiBooleanSetting setSelected(String... settings) {
        List<String> selectedList = Arrays.asList(settings);
        for (MultiBooleanSettingValue setting : booleanSettings) {
            setting.setEnabled(selectedList.contains(setting.getName()));
        }
        return this;
    }

    public MultiBooleanSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    public boolean isEnable(int index) {
        // Indexes at or past the end yield false instead of reaching List.get.
        if (index >= getBooleanSettings().size()) return false;
        MultiBooleanSettingValue setting = get(index);
        return setting != null && setting.isEnabled();
    }

    /**
     * Both selection queries keep list order and return new lists.
     */
    public List<MultiBooleanSettingValue> getSelectedValues() {
        return booleanSettings.stream()
                .filter(MultiBooleanSettingValue::isEnabled)
                .collect(Collectors.toList());
    }

    public List<String> getSelectedNames() {
        return booleanSettings.stream()
                .filter(MultiBooleanSettingValue::isEnabled)
                .map(MultiBooleanSettingValue::getName)
                .collect(Collectors.toList());
    }

    public List<MultiBooleanSettingValue> getBooleanSettings() {
        return booleanSettings;
    }
}
