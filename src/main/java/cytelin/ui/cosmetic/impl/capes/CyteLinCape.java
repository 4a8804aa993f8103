package cytelin.ui.cosmetic.impl.capes;

import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

/**
 * Cape cosmetic built from the cytelin_stiv asset path and cytelin_cape.
 */
public class CyteLinCape extends BaseCape {
    public CyteLinCape() {
        super("capes/stiv/cytelin_stiv", "cytelin_cape", CosmeticType.CAPES);
    }
}
