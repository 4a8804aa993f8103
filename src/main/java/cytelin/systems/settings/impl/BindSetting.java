/*
 * Holds a bind code that starts at 0, meaning unbound. visible returns this, so it can be chained
 * onto a constructor.
 */
package cytelin.systems.settings.impl;

import java.util.function.Supplier;

import cytelin.systems.settings.Setting;

/**
 * Key or mouse-button bind (GLFW key code, or mouse button >= 2); 0 means unbound.
 */
public class BindSetting extends Setting {
    /**
     * Stored exactly as given; setKey does no range check.
     */
    private int key;

    public BindSetting(String name) {
        super(name);
    }

    public BindSetting(String name, String description) {
        super(name);
        this.description = description;
    }

    public BindSetting visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
