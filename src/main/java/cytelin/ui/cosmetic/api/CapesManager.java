/*
 * Holds every cosmetic item in one list and hands it out whole or filtered by type. init fills the
 * list in a fixed order and registers the manager with the event bus. BaseCape.setEnable scans
 * this same list to switch off items of a matching type.
 */
package cytelin.ui.cosmetic.api;

import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.ui.cosmetic.impl.capes.AkvichCape;
import cytelin.ui.cosmetic.impl.capes.CyteLinCape;
import cytelin.ui.cosmetic.impl.capes.MoonlightCape;
import cytelin.ui.cosmetic.impl.capes.PetushokCape;
import cytelin.ui.cosmetic.impl.capes.SkyCape;
import cytelin.ui.cosmetic.impl.hats.CapybaraHat;
import cytelin.ui.cosmetic.impl.hats.TankHat;
import cytelin.ui.cosmetic.impl.hats.WinterHat;
import cytelin.ui.cosmetic.impl.wings.DarkWing;
import cytelin.ui.cosmetic.impl.wings.CyteLinWing;
import cytelin.ui.cosmetic.impl.wings.PixelWing;
import cytelin.ui.cosmetic.impl.wings.V1Wing;
import cytelin.ui.cosmetic.type.CosmeticType;

public final class CapesManager {
    final List<BaseCape> capes = new ArrayList<>();

    /**
     * Each call appends fresh instances, so the list holds one of each only if init runs once;
     * before init the list is empty.
     */
    public void init() {
        this.capes.add(new CyteLinCape());
        this.capes.add(new AkvichCape());
        this.capes.add(new MoonlightCape());
        this.capes.add(new PetushokCape());
        this.capes.add(new SkyCape());
        this.capes.add(new V1Wing());
        this.capes.add(new PixelWing());
        this.capes.add(new CyteLinWing());
        this.capes.add(new DarkWing());
        this.capes.add(new CapybaraHat());
        this.capes.add(new WinterHat());
        this.capes.add(new TankHat());
        CyteLin.getInstance().getEventBus().register(this);
    }

    /**
     * Builds a new array on each call, in init order; a type with no items, or a call before init,
     * gives an empty array.
     */
    public BaseCape[] getBaseModulesFromCategory(CosmeticType category) {
        return capes.stream().filter(module -> module.getCosmeticType() == category).toArray(BaseCape[]::new);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BaseCape> getCapes() {
        return capes;
    }

}
