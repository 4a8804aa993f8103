/*
 * Fixed set of module categories, each with a public, mutable display name, icon string and
 * description read through getters.
 */
package cytelin.systems.modules.api;

public enum ModuleCategory {
    VISUALS("Visuals","L", "Могни всех с лучшим визуалом CyteLin"),
    HUD("Hud", "M", "Могни всех с лучшим визуалом CyteLin"),
    UTILS("Utils", "A", "Могни всех с лучшим визуалом CyteLin"),
    /**
     * Information passes an empty name, so getName returns an empty string for it.
     */
    Information("", "J", "");

    public String name;
    public String icon;
    public String description;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    ModuleCategory(String name, String icon, String description) {
        this.name = name;
        this.icon = icon;
        // every category shares the same description text
        this.description = "Могни всех с лучшим визуалом CyteLin";
    }
}
