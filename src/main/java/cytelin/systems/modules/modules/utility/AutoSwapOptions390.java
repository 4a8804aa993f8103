package cytelin.systems.modules.modules.utility;

enum AutoSwapOptions390 {
    TOTEM("Тотем"),
    SPHERE("Сфера");

    final String displayName;

    AutoSwapOptions390(String displayName) {
        this.displayName = displayName;
    }
}
