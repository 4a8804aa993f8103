/*
 * Base for module settings. It holds a name, a description and an optional visibility supplier,
 * which each subclass's fluent visible method sets.
 */
package cytelin.systems.settings;

import java.util.function.Supplier;

/**
 * Base of every module setting. The name is also the key under which the config stores the value.
 */
public abstract class Setting {
    private final String name;
    /**
     * The literal "" when there is none; the click GUI compares it with ==.
     */
    protected String description = "";
    /**
     * Null until setVisible is called. It is asked again on every isVisible call, so visibility
     * can follow other settings' current values.
     */
    private Supplier<Boolean> visible;

    public Setting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setVisible(Supplier<Boolean> visible) {
        this.visible = visible;
    }

    /**
     * Without a supplier the setting is always shown.
     */
    public boolean isVisible() {
        return visible == null || visible.get();
    }
}
