/*
 * Switches the client's video options to a fixed low-cost set while enabled and puts the earlier
 * values back when disabled. onEnable records each option into a nullable field before overwriting
 * it. onDisable writes back only the recorded fields and then clears them, so the next enable
 * captures fresh values. A static active flag mirrors the enabled state, so static queries work
 * without an instance. While active, every client tick pushes the FPS target and limit toggle to
 * RenderManager.
 */
package cytelin.systems.modules.modules.visuals;

import com.google.common.eventbus.Subscribe;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.utility.render.RenderManager;

import net.minecraft.class_310;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_5365;

public class Optimization extends BaseModule {
    /**
     * This flag is static, so it is shared by every instance. It is set before super.onEnable and
     * cleared first in onDisable.
     */
    private static boolean active;
    
    private final BooleanSetting enableRenderLimit = new BooleanSetting("FPS Boost").setValue(true);
    private final BooleanSetting lowEndMode = new BooleanSetting("Сглаживание FPS").setValue(false);
    /**
     * The arguments passed are 60, 30 and 360, in that order.
     */
    private final ValueSetting targetMonitorHz = new ValueSetting("Макс FPS", 60f, 30f, 360f);
    
    /**
     * These fields are boxed so that null means nothing was captured. The restore step relies on
     * this to skip options it never changed.
     */
    private Boolean previousEntityShadows;
    private Boolean previousVsync;
    private Boolean previousAo;
    private Integer previousViewDistance;
    private Integer previousSimulationDistance;
    private Integer previousMaxFps;
    private Integer previousBiomeBlend;
    private Integer previousMipmapLevels;
    private Double previousEntityDistance;
    private class_4063 previousClouds;
    private class_5365 previousGraphics;
    private class_4066 previousParticles;

    public Optimization() {
        setName("Optimization");
        setup(enableRenderLimit, lowEndMode, targetMonitorHz);
    }

    public static Optimization getInstance() {
        return BaseModule.instance(Optimization.class);
    }

    public boolean shouldLimitRender() {
        return enableRenderLimit.isValue();
    }

    public boolean shouldUseLowEndMode() {
        return lowEndMode.isValue();
    }

    /**
     * The cast truncates, so a setting of 143.7 yields 143.
     */
    public int getEffectiveHz() {
        return (int) targetMonitorHz.getValue();
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        // This checks the static flag, not instance state. Because it runs every tick, setting
        // changes reach RenderManager within one tick.
        if (isEnabled()) {
            int hz = getEffectiveHz();
            RenderManager.getInstance().updateSettings(hz, enableRenderLimit.isValue());
        }
    }

    public static boolean isEnabled() {
        return active;
    }

    /**
     * The three fast-path queries below all return the same active flag, so they cannot be toggled
     * separately.
     */
    public static boolean shouldUseFastClickGui() {
        return isEnabled();
    }

    public static boolean shouldUseFastText() {
        return isEnabled();
    }

    public static boolean shouldUseFastBlur() {
        return isEnabled();
    }

    @Override
    public void onEnable() {
        // The flag is set before super.onEnable, so anything that call triggers already sees the
        // module as active.
        active = true;
        super.onEnable();
        int hz = getEffectiveHz();
        RenderManager.getInstance().updateSettings(hz, enableRenderLimit.isValue());
        
        // The options object can be null. In that case only RenderManager is updated, nothing is
        // captured, and onDisable later restores nothing.
        if (class_310.method_1551().field_1690 != null) {
            // All twelve values are read before any write, so the restore values are the ones in
            // effect before this enable.
            previousEntityShadows = class_310.method_1551().field_1690.method_42435().method_41753();
            previousVsync = class_310.method_1551().field_1690.method_42433().method_41753();
            previousAo = class_310.method_1551().field_1690.method_41792().method_41753();
            previousViewDistance = class_310.method_1551().field_1690.method_42503().method_41753();
            previousSimulationDistance = class_310.method_1551().field_1690.method_42510().method_41753();
            previousMaxFps = class_310.method_1551().field_1690.method_42524().method_41753();
            previousBiomeBlend = class_310.method_1551().field_1690.method_41805().method_41753();
            previousMipmapLevels = class_310.method_1551().field_1690.method_42563().method_41753();
            previousEntityDistance = class_310.method_1551().field_1690.method_42517().method_41753();
            previousClouds = class_310.method_1551().field_1690.method_42528().method_41753();
            previousGraphics = class_310.method_1551().field_1690.method_75329().method_41753();
            previousParticles = class_310.method_1551().field_1690.method_42475().method_41753();
            // The overrides follow, each written through its option's setter, in the same order as
            // the captures above.
            class_310.method_1551().field_1690.method_42435().method_41748(false);
            class_310.method_1551().field_1690.method_42433().method_41748(false);
            class_310.method_1551().field_1690.method_41792().method_41748(false);
            class_310.method_1551().field_1690.method_42503().method_41748(2);
            class_310.method_1551().field_1690.method_42510().method_41748(5);
            class_310.method_1551().field_1690.method_42524().method_41748(260);
            class_310.method_1551().field_1690.method_41805().method_41748(0);
            class_310.method_1551().field_1690.method_42563().method_41748(0);
            class_310.method_1551().field_1690.method_42517().method_41748(0.5d);
            class_310.method_1551().field_1690.method_42528().method_41748(class_4063.field_18162);
            class_310.method_1551().field_1690.method_75329().method_41748(class_5365.field_25427);
            class_310.method_1551().field_1690.method_42475().method_41748(class_4066.field_18199);
        }
    }

    @Override
    public void onDisable() {
        // The flag is cleared first, so static queries report inactive even while the options are
        // being restored.
        active = false;
        // RenderManager is reset to 60 with the limit off, whatever it held before enabling.
        RenderManager.getInstance().updateSettings(60, false);
        
        if (class_310.method_1551().field_1690 != null) {
            // The null guard on each line means an option is written back only if it was captured
            // on enable.
            if (previousEntityShadows != null) class_310.method_1551().field_1690.method_42435().method_41748(previousEntityShadows);
            if (previousVsync != null) class_310.method_1551().field_1690.method_42433().method_41748(previousVsync);
            if (previousAo != null) class_310.method_1551().field_1690.method_41792().method_41748(previousAo);
            if (previousViewDistance != null) class_310.method_1551().field_1690.method_42503().method_41748(previousViewDistance);
            if (previousSimulationDistance != null) class_310.method_1551().field_1690.method_42510().method_41748(previousSimulationDistance);
            if (previousMaxFps != null) class_310.method_1551().field_1690.method_42524().method_41748(previousMaxFps);
            if (previousBiomeBlend != null) class_310.method_1551().field_1690.method_41805().method_41748(previousBiomeBlend);
            if (previousMipmapLevels != null) class_310.method_1551().field_1690.method_42563().method_41748(previousMipmapLevels);
            if (previousEntityDistance != null) class_310.method_1551().field_1690.method_42517().method_41748(previousEntityDistance);
            if (previousClouds != null) class_310.method_1551().field_1690.method_42528().method_41748(previousClouds);
            if (previousGraphics != null) class_310.method_1551().field_1690.method_75329().method_41748(previousGraphics);
            if (previousParticles != null) class_310.method_1551().field_1690.method_42475().method_41748(previousParticles);
        }
        
        // The fields are cleared even when the options object is null, so captured values are then
        // discarded rather than applied later.
        previousEntityShadows = null;
        previousVsync = null;
        previousAo = null;
        previousViewDistance = null;
        previousSimulationDistance = null;
        previousMaxFps = null;
        previousBiomeBlend = null;
        previousMipmapLevels = null;
        previousEntityDistance = null;
        previousClouds = null;
        previousGraphics = null;
        previousParticles = null;
        
        super.onDisable();
    }
}
