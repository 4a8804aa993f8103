// Stand-in for Minecraft's OptionsScreen (intermediary class_429): only the members this project calls.
package net.minecraft;

public class class_429 extends class_437 {
    private final class_437 field_2503;
    private final class_315 field_2501;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43469("options.title"));
        this.field_2503 = parent;
        this.field_2501 = options;
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(this.field_2503);
    }
}
