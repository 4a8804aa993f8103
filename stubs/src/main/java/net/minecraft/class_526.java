// Stand-in for Minecraft's SelectWorldScreen (intermediary class_526): only the members this project calls.
package net.minecraft;

public class class_526 extends class_437 {
    protected final class_437 field_3221;

    public class_526(class_437 parent) {
        super(class_2561.method_43469("selectWorld.title"));
        this.field_3221 = parent;
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(this.field_3221);
    }
}
