// Stand-in for Minecraft's TelemetryManager (intermediary class_6628): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.minecraft.UserApiService;

public class class_6628 {
    private final class_310 field_35012;
    private final UserApiService field_41336;
    private final class_320 field_35014;

    public class_6628(class_310 client, UserApiService userApiService, class_320 session) {
        this.field_35012 = client;
        this.field_41336 = userApiService;
        this.field_35014 = session;
    }
}
