/*
 * Cape cosmetic built by handing BaseCape the moonlight_stiv path, the moonlight_cape string and
 * CAPES.
 */
package cytelin.ui.cosmetic.impl.capes;

import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

public class MoonlightCape extends BaseCape {
    public MoonlightCape() {
        super("capes/stiv/moonlight_stiv", "moonlight_cape", CosmeticType.CAPES);
    }
}
