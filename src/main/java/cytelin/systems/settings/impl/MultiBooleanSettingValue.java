/*
 * Named on/off entry used by MultiBooleanSetting. The three-argument constructor also appends the
 * entry to the parent's list, while the two-argument constructor and both of factories leave it
 * unattached. Only the enabled state changes after construction.
 */
package cytelin.systems.settings.impl;

public class MultiBooleanSettingValue {
    private boolean enabled;
    private final String name;

    public MultiBooleanSettingValue(String name, boolean state) {
        this.enabled = state;
        this.name = name;
    }

    public MultiBooleanSettingValue(MultiBooleanSetting parent, String name, boolean state) {
        this.enabled = state;
        this.name = name;
        parent.booleanSettings.add(this);
    }

	public static MultiBooleanSettingValue of(String name, boolean state) {
		return new MultiBooleanSettingValue(name, state);
	}

	/**
	 * A name alone gives an entry that starts enabled.
	 */
	public static MultiBooleanSettingValue of(String name) {
		return new MultiBooleanSettingValue(name, true);
	}

    public void toggle() {
        enabled = !enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
