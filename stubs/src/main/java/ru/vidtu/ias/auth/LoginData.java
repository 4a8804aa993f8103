// Stand-in for IAS's ru.vidtu.ias.auth.LoginData: only the members this project calls.
package ru.vidtu.ias.auth;

import java.util.UUID;

public record LoginData(String name, UUID uuid, String token, boolean online) {
}
