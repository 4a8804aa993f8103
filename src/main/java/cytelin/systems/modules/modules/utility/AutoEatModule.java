/*
 * Holds the use key while the player's method_7586 value is at or below the hunger setting and
 * either hand holds a stack carrying the field_50075 component, and releases the key otherwise.
 * The eating flag records that this module pressed the key, so it only releases a press it made
 * itself, and onDisable can let go of it.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_9334;

public class AutoEatModule extends BaseModule {

    /**
     * The threshold is compared with <=, range 1 to 20, default 10; at 10, a value of 10 already
     * starts eating.
     */
    ValueSetting hunger = new ValueSetting("modules.utility.autoeat.hunger").setValue(10.0F).range(1, 20);

    boolean eating = false;

    public AutoEatModule() {
        setup(hunger);
    }

    @Subscribe
    public void onEventUpdate(ClientTickEvent eventUpdate) {
        if (class_310.method_1551().field_1724 == null) return;
        if (class_310.method_1551().field_1724.method_7344().method_7586() <= hunger.getValue()) {
            if (isEdibleItem(class_310.method_1551().field_1724.method_6047())
                    || isEdibleItem(class_310.method_1551().field_1724.method_6079())) {
                if (!eating) {
                    // Eating only begins with no screen open (field_1755 null) and method_6115
                    // false, so it does not start over an open screen or while that check is
                    // already true.
                    if (class_310.method_1551().field_1755 == null && !class_310.method_1551().field_1724.method_6115()) {
                        eating = true;
                        class_310.method_1551().field_1690.field_1904.method_23481(true);
                    }
                }
            } else {
                // Both the no-edible-item branch and the above-threshold branch release only when
                // eating is set, so a press made elsewhere is left alone.
                if (eating) {
                    eating = false;
                    class_310.method_1551().field_1690.field_1904.method_23481(false);
                }
            }
        } else {
            if (eating) {
                eating = false;
                class_310.method_1551().field_1690.field_1904.method_23481(false);
            }
        }

        // While eating, this applies the press again on every tick under the same conditions used
        // to start.
        if (eating && class_310.method_1551().field_1755 == null && !class_310.method_1551().field_1724.method_6115()) {
            class_310.method_1551().field_1690.field_1904.method_23481(true);
        }
    }

    @Override
    public void onDisable() {
        if (eating) {
            eating = false;
            class_310.method_1551().field_1690.field_1904.method_23481(false);
        }
        super.onDisable();
    }

    private boolean isEdibleItem(class_1799 stack) {
        // A null or empty stack counts as not edible, so an empty hand never triggers eating.
        if (stack == null || stack.method_7960()) return false;
        return stack.method_57826(class_9334.field_50075);
    }
}
