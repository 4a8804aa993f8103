package cytelin.utility.game;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1297;
import net.minecraft.class_638;
import net.minecraft.class_745;

public class FakePlayerEntity extends class_745 {

    public FakePlayerEntity(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /**
     * Call this before the entity can appear; remove undoes these steps in reverse order.
     */
    public void spawn() {
        method_31482();

        // Adds the entity to the client world
        ((class_638) this.method_73183()).method_53875(this);
    }

    /**
     * Detaches from the client world before calling method_36209, the reverse of the order in
     * spawn.
     */
    public void remove() {
        // Removes the entity from the client world
        ((class_638) this.method_73183()).method_2945(this.method_5628(), class_1297.class_5529.field_26999);
        method_36209();
    }

    // Ignores knockback
    public void method_6005(final double strength, final double x, final double z) {
    }
}
