/*
 * Cosmetic categories, each holding a Russian display label that getName returns.
 */
package cytelin.ui.cosmetic.type;

public enum CosmeticType {
    CAPES("Плащи"),
    WINGS("Крылья"),
    HAT("Шапки"),
    MODELS("Модели");

    public String name;

    public String getName() {
        return name;
    }

    CosmeticType(final String name) {
        this.name = name;
    }
}
