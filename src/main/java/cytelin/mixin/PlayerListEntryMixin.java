/*
 * Swaps in the mod's own cape, for the local player's list entry only, in the textures returned by
 * getSkinTextures. It first checks that a world and a player exist, that the entry's profile id
 * matches the local player, that Cosmetic is enabled, that the chest slot does not hold elytra,
 * and that an enabled cape exists. It then rebuilds the record with that cape's texture.
 */
package cytelin.mixin;

import com.mojang.authlib.GameProfile;

import java.util.List;

import cytelin.CyteLin;
import cytelin.systems.modules.modules.visuals.Cosmetic;
import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

import net.minecraft.class_12079;
import net.minecraft.class_1304;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public class PlayerListEntryMixin {

    @Shadow
    @Final
    private GameProfile field_3741;

    /**
     * Returns the first enabled cape of type CAPES in the manager's list order, or null when there
     * is none or the list is null.
     */
    private BaseCape getActiveCape() {
        if (CyteLin.getInstance() == null) return null;

        List<BaseCape> capes = CyteLin.getInstance().getCapesManager().getCapes();
        if (capes == null) return null;

        return capes.stream()
                .filter(BaseCape::isEnable)
                .filter(c -> c.getCosmeticType() == CosmeticType.CAPES)
                .findFirst()
                .orElse(null);
    }

    private class_2960 getCapeTexture(BaseCape cape) {
        // The texture id is built from the cape name, so a cape named X resolves to
        // cosmetics/capes/impl/X.png under the mod's namespace.
        return CyteLin.id("cosmetics/capes/impl/" + cape.getName() + ".png");
    }

    @Inject(method = "getSkinTextures", at = @At("RETURN"), cancellable = true)
    private void injectCape(CallbackInfoReturnable<class_8685> cir) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;
        // Comparing profile ids limits the swap to the entry that belongs to the local player.
        if (!field_3741.id().equals(class_310.method_1551().field_1724.method_7334().id())) return;

        Cosmetic cosmeticModule = Cosmetic.getInstance();
        if (cosmeticModule == null || !cosmeticModule.isEnable()) return;

        // Если элитры надеты — не отображаем плащ
        if (class_310.method_1551().field_1724.method_6118(class_1304.field_6174).method_7909() == class_1802.field_8833) return;

        BaseCape activeCape = getActiveCape();
        if (activeCape == null) return;

        class_8685 skinTextures = cir.getReturnValue();
        if (skinTextures == null) return;

        class_2960 capeTexture = getCapeTexture(activeCape);
        // The first, fourth and fifth components are copied unchanged. The second and third are
        // both replaced with the cape texture, given as both ids of class_10726.
        cir.setReturnValue(new class_8685(
                skinTextures.comp_1626(),
                new class_12079.class_10726(capeTexture, capeTexture),
                new class_12079.class_10726(capeTexture, capeTexture),
                skinTextures.comp_1629(),
                skinTextures.comp_1630()
        ));
    }
}
