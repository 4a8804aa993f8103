// Stand-in for Minecraft's HandledScreen (intermediary class_465): what the stand-in container screens need.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected class_1735 field_2787;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    public T method_17577() {
        return field_2797;
    }

    public void setFocusedSlot(class_1735 slot) {
        this.field_2787 = slot;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        // No background, tooltip or cursor stack is drawn here, only slot items with their counts.
        context.method_51448().pushMatrix();
        context.method_51448().translate(field_2776, field_2800);
        method_64508(context, mouseX, mouseY);
        context.method_51448().popMatrix();
    }

    protected void method_64508(class_332 context, int mouseX, int mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            method_2385(context, slot, mouseX, mouseY);
        }
    }

    protected void method_2385(class_332 context, class_1735 slot, int mouseX, int mouseY) {
        if (slot.method_7681()) {
            context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            context.method_51431(class_310.method_1551().field_1772, slot.method_7677(), slot.field_7873, slot.field_7872);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_1735 slot : field_2797.field_7761) {
            int x = field_2776 + slot.field_7873;
            int y = field_2800 + slot.field_7872;
            // Any press inside a slot's 16-pixel square is sent as the one action type with the
            // pressed button; Minecraft's screen also handles shift-clicks, drags, double-clicks
            // and clicks outside the window.
            if (click.comp_4798() >= x && click.comp_4798() < x + 16 && click.comp_4799() >= y && click.comp_4799() < y + 16) {
                method_2383(slot, slot.field_7874, click.method_74245(), class_1713.field_7790);
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        class_310 client = class_310.method_1551();
        client.field_1761.method_2906(field_2797.field_7763, slotId, button, actionType, client.field_1724);
    }

    @Override
    public void method_25432() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.field_1724.field_7512 = client.field_1724.field_7498;
        }
    }
}
