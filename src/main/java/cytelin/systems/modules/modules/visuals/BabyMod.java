/*
 * Declares a module that sets only its description, plus a lookup of its shared instance through
 * BaseModule.instance.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;

public class BabyMod extends BaseModule {

    public BabyMod() {
        setDescription("Уменьшает модель игрока");
    }

    public static BabyMod getInstance() {
        return instance(BabyMod.class);
    }
}
