/*
 * One option of a ModeSetting, registered with its parent as it is built. select and isSelected
 * both delegate to the parent.
 */
package cytelin.systems.settings.impl;

/**
 * One option of a mode setting; it adds itself to the parent's list when made.
 */
public class ModeSettingValue {
    private final ModeSetting parent;
    private final String name;

    public ModeSettingValue(ModeSetting parent, String name) {
        this.parent = parent;
        this.name = name;
        // Every constructed option lands in the parent's list, so building two options with the
        // same name adds two entries.
        parent.values.add(this);
    }

    public String getName() {
        return name;
    }

    public void select() {
        parent.setValue(this);
    }

    public boolean isSelected() {
        return parent.is(this);
    }
}
