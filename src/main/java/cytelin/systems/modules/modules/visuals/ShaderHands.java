/*
 * Module with no behaviour of its own; getInstance returns BaseModule's instance lookup for
 * ShaderHands.class, so other code needs no reference.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;

/**
 * While enabled, the game renderer has ShaderHandsRenderer capture the frame before and after the
 * first-person hands and apply its post-effect to the hands alone.
 */
public class ShaderHands extends BaseModule {

    public static ShaderHands getInstance() {
        return instance(ShaderHands.class);
    }
}
