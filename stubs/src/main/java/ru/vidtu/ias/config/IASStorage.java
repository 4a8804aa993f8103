// Stand-in for IAS's ru.vidtu.ias.config.IASStorage: only the members this project calls, plus load, which
// the stand-in IAS.init calls. Accounts are kept as text lines in <path>/.ias/accounts.txt.
package ru.vidtu.ias.config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.vidtu.ias.account.Account;
import ru.vidtu.ias.account.MicrosoftAccount;
import ru.vidtu.ias.account.OfflineAccount;
import ru.vidtu.ias.crypt.DummyCrypt;

public final class IASStorage {
    public static final List<Account> ACCOUNTS = new ArrayList<>();

    private IASStorage() {
    }

    public static void save(Path path) {
        // One account a line: kind, name, UUID (and the token for Microsoft accounts), tab-separated.
        List<String> lines = new ArrayList<>();
        for (Account account : List.copyOf(ACCOUNTS)) {
            lines.add(account instanceof MicrosoftAccount microsoft
                    ? "microsoft\t" + account.name() + "\t" + account.skin() + "\t" + microsoft.token()
                    : "offline\t" + account.name() + "\t" + account.skin());
        }
        try {
            Path file = path.resolve(".ias").resolve("accounts.txt");
            Files.createDirectories(file.getParent());
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("[IAS] Unable to save accounts: " + e);
        }
    }

    public static void load(Path path) {
        Path file = path.resolve(".ias").resolve("accounts.txt");
        if (!Files.exists(file)) return;
        try {
            List<Account> loaded = new ArrayList<>();
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t");
                if (parts.length < 3) continue;
                loaded.add(parts[0].equals("microsoft") && parts.length == 4
                        ? new MicrosoftAccount(DummyCrypt.INSTANCE, parts[1], UUID.fromString(parts[2]), parts[3])
                        : new OfflineAccount(parts[1], UUID.fromString(parts[2]), false));
            }
            ACCOUNTS.clear();
            ACCOUNTS.addAll(loaded);
        } catch (Exception e) {
            System.out.println("[IAS] Unable to load accounts: " + e);
        }
    }
}
