/*
 * Drives the alt menu's sign-in server without the game running. startSignIn sets up IAS storage
 * under a temporary folder, makes the menu start its server and waits until that server has a page
 * address. The first test requests that page with a name, waits for the account to reach the
 * accounts file, then reloads storage to show the saved account comes back the same. The second
 * test presses Cancel and expects the page to be unreachable afterwards. IASStorage.ACCOUNTS is a
 * static list shared by both tests, so clear empties it after each one.
 */
package cytelin.ui.altmenu;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.util.StringUtil;
import net.minecraft.class_310;
import net.minecraft.class_542;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.vidtu.ias.IAS;
import ru.vidtu.ias.account.Account;
import ru.vidtu.ias.account.MicrosoftAccount;
import ru.vidtu.ias.config.IASStorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The alt menu's Microsoft sign-in (IAS server flow) completed from a localhost page request, without the game. */
class MicrosoftSignInTest {
    @AfterEach
    void clear() {
        // The list is static, so without this the next test would start with the previous test's
        // account still at its head.
        IASStorage.ACCOUNTS.clear();
    }

    @Test
    void pageRequestAddsAndSavesTheAccount(@TempDir Path dir) throws Exception {
        AltMenu menu = startSignIn(dir);
        // The stage overlay is up while the server waits for the page request; the first test
        // later expects it gone once the account is added.
        assertTrue(menu.stageoverlay);

        HttpResponse<String> page = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(menu.server.authUrl() + "?name=Steve")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, page.statusCode());
        assertTrue(page.body().endsWith("(Steve)"), page.body());

        Path storage = dir.resolve(".ias/accounts.txt");
        // The response can come back before the save, so the test polls the file. A saved line is
        // tab-separated and starts with the account type and then the name.
        waitFor(() -> Files.exists(storage) && Files.readString(storage).startsWith("microsoft\tSteve\t"));
        assertFalse(menu.stageoverlay);
        Account added = IASStorage.ACCOUNTS.getFirst();
        assertInstanceOf(MicrosoftAccount.class, added);

        // Emptying the list before load means every assertion below reads what came from the file,
        // not what was kept in memory.
        IASStorage.ACCOUNTS.clear();
        IASStorage.load(dir);
        List<Account> loaded = IASStorage.ACCOUNTS;
        assertEquals(1, loaded.size());
        assertEquals("Steve", loaded.getFirst().name());
        assertEquals(added.skin(), loaded.getFirst().skin());
        assertInstanceOf(MicrosoftAccount.class, loaded.getFirst());
    }

    @Test
    void cancelClosesTheSignInPage(@TempDir Path dir) throws Exception {
        AltMenu menu = startSignIn(dir);
        // Cancel sits under the stage text, centred (the menu is 0 wide here).
        int lines = StringUtil.wrapLines(AltMenu.stage, 40).split("\n").length;
        // With a 0-wide menu, centred means x 0. If the stage text wraps to 3 lines at width 40, y
        // is 3 * 10 + 5 = 35, which is halfway down the row below the text.
        menu.mouseClicked(0, lines * 10 + 5, 0);
        assertFalse(menu.stageoverlay);
        // After Cancel nothing accepts the connection, so send throws IOException instead of
        // returning a page.
        assertThrows(IOException.class, () -> HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(menu.server.authUrl() + "?name=Steve")).build(),
                HttpResponse.BodyHandlers.ofString()));
    }

    /** The alt menu with its Microsoft sign-in server started, once the server has its page address. */
    private static AltMenu startSignIn(Path dir) throws Exception {
        // Passing the temporary folder as the game folder is what puts accounts.txt at dir/.ias,
        // the path the first test reads.
        IAS.init(dir, dir.resolve("configs"), "1.21.11", "Fabric", "3.2.1", "1.21.1");
        new class_310(new class_542(dir.toFile(), "Player"));
        AltMenu menu = new AltMenu();
        menu.server();
        // server() returns before the address is known, so authUrl can still be null here; the
        // wait also covers the field being set late.
        waitFor(() -> menu.server != null && menu.server.authUrl() != null);
        return menu;
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check check) throws Exception {
        // 10_000_000_000 ns is 10 s. nanoTime is used because it only moves forward, so a change
        // to the wall clock cannot shorten or stretch the wait.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!check.ok()) {
            // The check runs before the deadline is tested, so a check that is already true
            // returns at once. An exception thrown by the check fails the test straight away and
            // is not retried.
            if (System.nanoTime() > deadline) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
