// Stand-in for Minecraft's LanguageOptionsScreen (intermediary class_426): only the members this project calls.
package net.minecraft;

public class class_426 extends class_437 {
    protected final class_437 field_21335;
    protected final class_315 field_21336;
    final class_1076 field_2490;

    public class_426(class_437 parent, class_315 options, class_1076 languageManager) {
        super(class_2561.method_43469("options.language.title"));
        this.field_21335 = parent;
        this.field_21336 = options;
        this.field_2490 = languageManager;
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(this.field_21335);
    }
}
