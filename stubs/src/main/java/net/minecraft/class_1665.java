// Stand-in for Minecraft's PersistentProjectileEntity (intermediary class_1665): only the members this project calls.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private class_1297 owner;

    public class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world, class_1309 owner) {
        this(type, world);
        this.owner = owner;
        method_23327(owner.method_23317(), owner.method_23318() + owner.method_5751() - 0.1, owner.method_23321());
    }

    /** Flies straight (no drag or gravity): the first living entity or solid block on this tick's path is hit. */
    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_73189();
        class_243 to = from.method_1019(method_18798());
        for (int step = 1; step <= 10; step++) {
            class_243 at = from.method_35590(to, step / 10.0);
            for (class_1297 entity : ((class_638) method_73183()).method_18112()) {
                if (entity instanceof class_1309 && entity != owner && entity.method_5829().method_1006(at)) {
                    // The hit handlers do nothing in this stub, so no damage is dealt and the
                    // arrow is discarded at once; Minecraft's arrow damages the entity or sticks
                    // in the block.
                    method_7454(new class_3966(entity, at));
                    hit(entity.method_5477().getString(), at);
                    return;
                }
            }
            class_2338 pos = class_2338.method_49638(at);
            if (!method_73183().method_8320(pos).method_26215()) {
                method_24920(new class_3965(at, class_2350.field_11036, pos, false));
                hit("block " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260(), at);
                return;
            }
        }
        method_23327(to.field_1352, to.field_1351, to.field_1350);
    }

    private void hit(String what, class_243 at) {
        net.minecraft.client.main.Console.print("world", String.format(java.util.Locale.ROOT, "arrow hit %s at %.2f %.2f %.2f",
                what, at.field_1352, at.field_1351, at.field_1350));
        method_31472();
    }
}
