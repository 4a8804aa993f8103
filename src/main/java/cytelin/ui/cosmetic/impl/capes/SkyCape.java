/*
 * Cape cosmetic built by handing BaseCape the sky_stiv path, the sky_cape string and CAPES.
 */
package cytelin.ui.cosmetic.impl.capes;

import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

public class SkyCape extends BaseCape {
    public SkyCape() {
        super("capes/stiv/sky_stiv", "sky_cape", CosmeticType.CAPES);
    }
}
