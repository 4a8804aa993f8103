// Stand-in for authlib's com.mojang.authlib.minecraft.UserApiService: only the members this project calls; no network.
package com.mojang.authlib.minecraft;

public interface UserApiService {
    UserProperties OFFLINE_PROPERTIES = new UserProperties();
    UserApiService OFFLINE = new UserApiService() {
    };

    default UserProperties fetchProperties() {
        return OFFLINE_PROPERTIES;
    }

    record UserProperties() {
    }
}
