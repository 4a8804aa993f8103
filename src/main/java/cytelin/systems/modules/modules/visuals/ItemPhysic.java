/*
 * Holds a two-choice display mode and a bob-removal toggle for items on the ground, read through
 * simple query methods. Enabling the module always switches bob removal back on.
 */
package cytelin.systems.modules.modules.visuals;

import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ModeSetting;

public class ItemPhysic extends BaseModule {

    private final ModeSetting mode = new ModeSetting("Mode", "Обычный", "2D");
    private final BooleanSetting removeBob = new BooleanSetting("Убрать подпрыгивание", "Не подпрыгивать на земле").setValue(true);

    public ItemPhysic() {
        setName("ItemPhysic");
        setDescription("Изменяет отображение предметов на земле");

        setup(mode, removeBob);
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // A false value chosen earlier is overwritten each time the module is enabled. A change
        // made while it is enabled lasts until the next enable.
        removeBob.setValue(true);
    }

    public boolean isRegularMode() {
        return mode.is("Обычный");
    }

    public boolean isFlat2DMode() {
        return mode.is("2D");
    }

    public boolean shouldRemoveBob() {
        return removeBob.isValue();
    }

    public static ItemPhysic getInstance() {
        return instance(ItemPhysic.class);
    }
}
