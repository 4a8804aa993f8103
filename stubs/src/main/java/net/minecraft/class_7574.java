// Stand-in for Minecraft's AbuseReportContext (intermediary class_7574): only the members this project calls.
package net.minecraft;

import com.mojang.authlib.minecraft.UserApiService;

public final class class_7574 {
    private final class_7569 field_39631;

    private class_7574(class_7569 environment) {
        this.field_39631 = environment;
    }

    /**
     * The API service is ignored; the game builds the report sender from it.
     */
    public static class_7574 method_44599(class_7569 environment, UserApiService userApiService) {
        return new class_7574(environment);
    }
}
