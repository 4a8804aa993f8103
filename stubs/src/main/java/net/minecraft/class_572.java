// Stand-in for Minecraft's BipedEntityModel (intermediary class_572): only the members this project calls.
package net.minecraft;

public class class_572<T extends class_10034> extends class_583<T> {
    public final class_630 field_3398 = new class_630();
    public final class_630 field_3391 = new class_630();
    public final class_630 field_3401 = new class_630();
    public final class_630 field_27433 = new class_630();
    public final class_630 field_3392 = new class_630();
    public final class_630 field_3397 = new class_630();
    /** Stand-in recorder only: the armour slot this model is drawing, null for an entity's own model. */
    public String recordSlot;

    /** The stand-in's pose: every part back at rest (no walk, swing or head turn). */
    @Override
    public void method_2819(T state) {
        for (class_630 part : new class_630[] {field_3398, field_3391, field_3401, field_27433, field_3392, field_3397}) {
            part.field_3654 = part.field_3675 = part.field_3674 = 0.0f;
        }
    }
}
