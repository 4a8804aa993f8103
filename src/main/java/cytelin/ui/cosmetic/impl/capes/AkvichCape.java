/*
 * Cape cosmetic built by handing BaseCape the akvich_stiv path, the akvich_cape string and CAPES.
 */
package cytelin.ui.cosmetic.impl.capes;

import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

public class AkvichCape extends BaseCape {
    public AkvichCape() {
        super("capes/stiv/akvich_stiv", "akvich_cape", CosmeticType.CAPES);
    }
}
