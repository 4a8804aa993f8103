/*
 * Checkbox setting whose setValue and visible both return this, so a declaration can chain them,
 * e.g. new BooleanSetting("x").setValue(true).visible(...).
 */
package cytelin.systems.settings.impl;

import java.util.function.Supplier;

import cytelin.systems.settings.Setting;

/**
 * On/off checkbox; starts off.
 */
public class BooleanSetting extends Setting {
    private boolean value;

    public BooleanSetting(String name) {
        super(name);
    }

    public BooleanSetting(String name, String description) {
        super(name);
        this.description = description;
    }

    public BooleanSetting setValue(boolean value) {
        this.value = value;
        return this;
    }

    public boolean isValue() {
        return value;
    }

    public BooleanSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }
}
