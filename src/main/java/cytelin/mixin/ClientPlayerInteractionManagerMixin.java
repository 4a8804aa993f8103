/*
 * Turns player attacks and inventory slot clicks into event-bus events: AttackEvent before the
 * attack is carried out, PostAttackEvent after it, both carrying the target, and a cancellable
 * ClickSlotEvent before a click is processed. ShiftTap is called directly between the pre-attack
 * event and the game's attack code.
 */
package cytelin.mixin;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.AttackEvent;
import cytelin.systems.event.impl.game.PostAttackEvent;
import cytelin.systems.event.impl.other.ClickSlotEvent;
import cytelin.systems.modules.modules.utility.ShiftTap;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    @Inject(method = "attackEntity", at = @At("HEAD"))
    private void onAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Posted before ShiftTap runs, so subscribers see the attack first; this injection is not
        // cancellable, so the attack itself always goes ahead.
        CyteLin.getInstance().getEventBus().post(new AttackEvent(target));
        // ShiftTap has no subscriber for the attack; it is called here while enabled.
        ShiftTap shiftTap = ShiftTap.getInstance();
        if (shiftTap != null && shiftTap.isEnable()) {
            shiftTap.onAttack(target);
        }
    }

    @Inject(method = "attackEntity", at = @At("TAIL"))
    private void onPostAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        // At TAIL this runs only after the game's attack code has finished.
        CyteLin.getInstance().getEventBus().post(new PostAttackEvent(target));
    }

    /**
     * A cancelled ClickSlotEvent stops the click before the handler or the server sees it.
     */
    @Inject(method = "clickSlot", at = @At("HEAD"), cancellable = true)
    private void onClickSlot(int syncId, int slotId, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
        // The sync id, slot, button and action type are copied into the event; the player is not
        // passed on.
        ClickSlotEvent event = new ClickSlotEvent(syncId, slotId, button, actionType);
        CyteLin.getInstance().getEventBus().post(event);
        if (event.isCancelled()) {
            ci.cancel();
        }
    }
}
