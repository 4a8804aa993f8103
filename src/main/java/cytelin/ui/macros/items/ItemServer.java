/*
 * Labels the item source a macro belongs to; each constant stores the display text passed to its
 * constructor and returns it from getName, and the vanilla macros pass VANILLA.
 */
package cytelin.ui.macros.items;

public enum ItemServer {
    FUNTIME("FT Предметы"),
    HOLYWORLD("HW Предметы"),
    FILLCUBE("FC Предметы"),
    REALLYWORLD("RW Предметы"),
    VANILLA("Ванилла предметы");

    public String name;

    public String getName() {
        return name;
    }

    ItemServer(final String name) {
        this.name = name;
    }
}
