// Stand-in for Minecraft's Screen (intermediary class_437): only the members this project calls.
package net.minecraft;

public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public final void method_25423(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /**
     * Input here never reaches a widget: mouse handlers return false and this only closes on the
     * one key; Minecraft's Screen also forwards input to child widgets and moves focus.
     */
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256 && this.method_25422()) {
            this.method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public void method_25432() {
    }
}
