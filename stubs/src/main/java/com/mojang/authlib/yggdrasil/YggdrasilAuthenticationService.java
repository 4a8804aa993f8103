// Stand-in for authlib's com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService: only the members this project calls; no network.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.minecraft.UserApiService;

import java.net.Proxy;

public class YggdrasilAuthenticationService {
    private final Proxy proxy;

    public YggdrasilAuthenticationService(Proxy proxy) {
        this.proxy = proxy;
    }

    public UserApiService createUserApiService(String accessToken) {
        return new UserApiService() {
        };
    }
}
