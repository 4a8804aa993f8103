// Stand-in for IAS's ru.vidtu.ias.config.IASStorage: only the members this project calls.
package ru.vidtu.ias.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import ru.vidtu.ias.account.Account;

public final class IASStorage {
    public static final List<Account> ACCOUNTS = new ArrayList<>();

    private IASStorage() {
    }

    public static void save(Path path) {
    }
}
