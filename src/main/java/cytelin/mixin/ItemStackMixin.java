/*
 * Overrides an item stack's durability-bar colour at RETURN, so ArmorDurability receives the
 * colour the game computed and may keep or replace it.
 */
package cytelin.mixin;

import cytelin.systems.modules.modules.utility.ArmorDurability;

import net.minecraft.class_1799;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackMixin {
    /**
     * Armour (a stack that can be worn) gets ArmorDurability's colour for its item bar; it returns
     * the vanilla colour while the module is off.
     */
    @Inject(method = "getItemBarColor", at = @At("RETURN"), cancellable = true)
    private void onGetItemBarColor(CallbackInfoReturnable<Integer> cir) {
        class_1799 stack = (class_1799) (Object) this;
        ArmorDurability armorDurability = ArmorDurability.getInstance();
        // The component check on class_9334.field_54196 limits this to wearable stacks; other
        // items keep the game's colour without the module being called.
        if (armorDurability != null && stack.method_57826(class_9334.field_54196)) {
            cir.setReturnValue(armorDurability.getArmorColor(stack, cir.getReturnValue()));
        }
    }
}
