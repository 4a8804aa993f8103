/*
 * Accessor interface mixed into the client class. A caller casts the client instance to this type
 * to replace its session, user API service, social interactions, telemetry, profile keys, abuse
 * report context and user properties future. The @Mutable on each setter lets it write to the
 * target field even though that field is declared final.
 */
package cytelin.mixin;

import com.mojang.authlib.minecraft.UserApiService;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_5520;
import net.minecraft.class_6628;
import net.minecraft.class_7574;
import net.minecraft.class_7853;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftClientMixin2 {
    @Mutable
    @Accessor("session")
    void setSession(class_320 session);

    @Mutable
    @Accessor("userApiService")
    void setUserApiService(UserApiService userApiService);

    @Mutable
    @Accessor("socialInteractionsManager")
    void setSocialInteractionsManager(class_5520 socialInteractionsManager);

    @Mutable
    @Accessor("telemetryManager")
    void setTelemetryManager(class_6628 telemetryManager);

    @Mutable
    @Accessor("profileKeys")
    void setProfileKeys(class_7853 profileKeys);

    @Mutable
    @Accessor("abuseReportContext")
    void setAbuseReport(class_7574 abuseReport);

    @Mutable
    @Accessor("userPropertiesFuture")
    void setUserProperties(CompletableFuture<UserApiService.UserProperties> userProperties);
}
