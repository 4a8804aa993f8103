// Stand-in for Minecraft's SocialInteractionsManager (intermediary class_5520): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.minecraft.UserApiService;

public class class_5520 {
    private final class_310 field_26912;
    private final UserApiService field_29727;

    public class_5520(class_310 client, UserApiService userApiService) {
        this.field_26912 = client;
        this.field_29727 = userApiService;
    }
}
