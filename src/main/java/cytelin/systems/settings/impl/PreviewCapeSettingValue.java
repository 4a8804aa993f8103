/*
 * One cape option of a PreviewCapeSetting, registered with its parent at construction. select and
 * isSelected hand off to the parent's setValue and is.
 */
package cytelin.systems.settings.impl;

/**
 * One cape entry of a PreviewCapeSetting; it adds itself to the parent's list when made.
 */
public class PreviewCapeSettingValue {
    private final PreviewCapeSetting parent;
    private final String name;

    public PreviewCapeSettingValue(PreviewCapeSetting parent, String name) {
        this.parent = parent;
        this.name = name;
        // Registering in the constructor means a duplicate name gives a second entry rather than
        // replacing the first.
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
