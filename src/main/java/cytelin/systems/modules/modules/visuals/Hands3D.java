/*
 * Exposes two tunable speeds, swing from 0.1 to 1.0 and animation from 0.1 to 5.0, both defaulting
 * to 1.0, and registers them through setup.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ValueSetting;

/**
 * Регулирует скорость размаха и анимации 3D рук.
 */
public class Hands3D extends BaseModule {
    public final ValueSetting swingSpeed = new ValueSetting("Скорость ударов").range(0.1f, 1.0f).setValue(1.0f);
    public final ValueSetting animSpeed = new ValueSetting("Скорость анимации").range(0.1f, 5.0f).setValue(1.0f);

    public Hands3D() {
        setup(swingSpeed, animSpeed);
    }
    
    public static Hands3D getInstance() {
        return instance(Hands3D.class);
    }
}
