/*
 * Holds six hand-position offsets, three for the main hand and three for the off hand, each
 * limited to −2 to 2 and starting at 0, and exposes the registered instance through a static
 * lookup.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ValueSetting;

public class ViewModel extends BaseModule {

    /**
     * Public fields, so other code can read the current values directly.
     */
    public final ValueSetting mainX = new ValueSetting("Main X").range(-2f, 2f).setValue(0f);
    public final ValueSetting mainY = new ValueSetting("Main Y").range(-2f, 2f).setValue(0f);
    public final ValueSetting mainZ = new ValueSetting("Main Z").range(-2f, 2f).setValue(0f);
    public final ValueSetting offX  = new ValueSetting("Off X").range(-2f, 2f).setValue(0f);
    public final ValueSetting offY  = new ValueSetting("Off Y").range(-2f, 2f).setValue(0f);
    public final ValueSetting offZ  = new ValueSetting("Off Z").range(-2f, 2f).setValue(0f);

    public ViewModel() {
        setName("ViewModel");
        setDescription("Changes hand position");
        setup(mainX, mainY, mainZ, offX, offY, offZ);
    }

    /**
     * Returns the instance registered under this class, not a new object.
     */
    public static ViewModel getInstance() {
        return instance(ViewModel.class);
    }
}
