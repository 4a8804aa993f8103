/*
 * Cape cosmetic built by handing BaseCape the petushok_stiv path, the petushok_cape string and
 * CAPES.
 */
package cytelin.ui.cosmetic.impl.capes;

import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

public class PetushokCape extends BaseCape {
    public PetushokCape() {
        super("capes/stiv/petushok_stiv", "petushok_cape", CosmeticType.CAPES);
    }
}
