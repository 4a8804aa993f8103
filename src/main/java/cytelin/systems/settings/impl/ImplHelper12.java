package cytelin.systems.settings.impl;

/**
 * One option of a mode setting; it adds itself to the parent's list when made.
 */
public class ImplHelper12 {
    private final ImplHelper13 parent;
    private final String name;

    public ImplHelper12(ImplHelper13 parent, String name) {
        this.parent = parent;
        this.name = name;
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
