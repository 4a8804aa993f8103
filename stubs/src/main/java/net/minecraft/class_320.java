// Stand-in for Minecraft's Session (intermediary class_320): only the members this project calls.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_320 {
    private final String field_1982;
    private final UUID field_39805;
    private final String field_1983;
    private final Optional<String> field_36398;
    private final Optional<String> field_36399;

    public class_320(String username, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId) {
        this.field_1982 = username;
        this.field_39805 = uuid;
        this.field_1983 = accessToken;
        this.field_36398 = xuid;
        this.field_36399 = clientId;
    }

    public String method_1676() {
        return field_1982;
    }

    public UUID method_44717() {
        return field_39805;
    }

    public String method_1674() {
        return field_1983;
    }

    public Optional<String> method_38741() {
        return field_36398;
    }

    public Optional<String> method_38740() {
        return field_36399;
    }
}
