/*
 * death calls method_7331 on the player and then passes null to method_1507; nothing in the class
 * calls it, so it runs only when invoked from elsewhere.
 */
package cytelin.systems.modules.modules.utility;

import cytelin.systems.modules.impl.BaseModule;

import net.minecraft.class_310;

public class AutoRespawn extends BaseModule {
    public void death() {
        class_310.method_1551().field_1724.method_7331();
        class_310.method_1551().method_1507(null);
    }

    public static AutoRespawn getInstance() {
        return instance(AutoRespawn.class);
    }
}
