package cytelin.systems.modules.modules.hud;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.util.List;

import lombok.Generated;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.ui.hud.impl.CooldownsElement;
import cytelin.ui.hud.impl.InformationElement;
import cytelin.ui.hud.impl.KeybindsElement;
import cytelin.ui.hud.impl.NotifyElement;
import cytelin.ui.hud.impl.PotionsElement;
import cytelin.ui.hud.impl.TargetElement;
import cytelin.ui.hud.impl.WatermarkElement;

public class Hud extends BaseModule {
    public static MultiBooleanSetting elements = MultiBooleanSetting.create("Elements",
            List.of("Watermark", "Target", "Keybinds", "Potions", "Cooldowns", "Уведомления", "Information"));

    private final static ColorSetting color = new ColorSetting("Цвет");

    public Hud() {
        CyteLin.getInstance().getHudManager().addAll(
                new WatermarkElement(CyteLin.getInstance().getDraggableManager().createDraggable("Watermark", 10, 10, 100, 18, () -> elements.isEnable(0)), () -> elements.isEnable(0)),
                new TargetElement(CyteLin.getInstance().getDraggableManager().createDraggable("Target", 250, 100, 100, 18, () -> elements.isEnable(1)), () -> elements.isEnable(1)),
                new KeybindsElement(CyteLin.getInstance().getDraggableManager().createDraggable("Keybinds", 250, 250, 100, 18, () -> elements.isEnable(2)), () -> elements.isEnable(2)),
                new PotionsElement(CyteLin.getInstance().getDraggableManager().createDraggable("Potions", 450, 250, 100, 18, () -> elements.isEnable(3)), () -> elements.isEnable(3)),
                new CooldownsElement(CyteLin.getInstance().getDraggableManager().createDraggable("Cooldowns", 450, 320, 100, 18, () -> elements.isEnable(4)), () -> elements.isEnable(4)),
                new NotifyElement(CyteLin.getInstance().getDraggableManager().createDraggable("Уведомления", 0, 0, 100, 18, () -> elements.isEnable(5)), () -> elements.isEnable(5)),
                new InformationElement(CyteLin.getInstance().getDraggableManager().createDraggable("Information", 10, 35, 100, 18, () -> elements.isEnable(6)), () -> elements.isEnable(6))
        );

        setup(
                elements,
                color
        );
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        TargetElement.updateTarget();
    }

    public static Hud getInstance() {
        return instance(Hud.class);
    }

    @Generated
    public static Color getColor() {
        return color.getColor();
    }
}
