/*
 * Checks that find recognises a server by a word in its address regardless of case, subdomain or
 * port, and returns a value with small and big names. An address it does not know, and null, both
 * give null.
 */
package cytelin.utility.game.server;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ServerUtilityTest {
    @Test
    void recognisesServersByAddressWord() {
        assertEquals("FT", ServerUtility.find("mc.FunTime.su").small());
        assertEquals("ReallyWorld", ServerUtility.find("play.reallyworld.ru:25565").big());
        assertEquals("FC", ServerUtility.find("fillcube.net").small());
        assertNull(ServerUtility.find("localhost"));
        assertNull(ServerUtility.find(null));
    }
}
