/*
 * Base for toggleable client modules: it holds a module's name, category, key bind, enabled flag,
 * settings list and an open/close animation. toggle and setEnable check enableConfiguration and
 * isAvailable before each change. A real state change calls onEnable or onDisable, which register
 * or unregister the module on the client event bus, so its @Subscribe handlers get events only
 * while it is enabled. Each toggle that changes state also records the name, state and time in
 * static fields that all modules share, readable through the getLastToggle getters.
 */
package cytelin.systems.modules.impl;

import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.support.EaseOutQuad;
import cytelin.systems.modules.api.ModuleCategory;
import cytelin.systems.modules.modules.utility.ClientSounds;
import cytelin.systems.settings.Setting;
import cytelin.utility.animations.Animation;
import cytelin.utility.animations.Direction;
import cytelin.utility.sound.SoundsUtil;

public abstract class BaseModule {
    /**
     * Shared across every module instance; these hold the latest real state change made through
     * toggle, not changes made by calling setEnable directly.
     */
    private static String lastToggleName = "";
    private static boolean lastToggleState;
    private static long lastToggleTime;

    String name = "null";
    String description = "module.description.null";
    ModuleCategory category;
    boolean enable;
    int key = -1;
    int type = 1;
    boolean enableConfiguration = true;
    boolean hidden = false;
    public List<Setting> settings = new ArrayList<>();

    public Animation animation = new EaseOutQuad(350, 1.0);

    /**
     * Appends in the order given, so a module's settings list follows its setup call order;
     * List.of throws on a null argument.
     */
    public void setup(Setting... v) {
        getSettings().addAll(List.of(v));
    }

    public void setCategory(ModuleCategory category) {
        this.category = category;
    }

    public void toggle() {
        // An enabled module can always be switched off; an unavailable one cannot be switched on.
        if (enable || isAvailable()) {
            boolean wasEnabled = enable;
            setEnable(!enable);
            // setEnable refuses the change when enableConfiguration is false, so the toggle is
            // published only if the state really flipped.
            if (wasEnabled != enable) {
                publishToggle(name, enable);
            }

            if (ClientSounds.getInstance().isEnable() && enableConfiguration)
                SoundsUtil.playSound(enable ? "enable2.wav" : "disable2.wav", 0.3f);
        }
    }

    private static void publishToggle(String name, boolean state) {
        lastToggleName = name;
        lastToggleState = state;
        lastToggleTime = System.currentTimeMillis();
    }

    public static String getLastToggleName() {
        return lastToggleName;
    }

    public static boolean getLastToggleState() {
        return lastToggleState;
    }

    public static long getLastToggleTime() {
        return lastToggleTime;
    }

    public void setEnable(boolean mode) {
        // Disabling is allowed while unavailable but enabling is not; the equality check below
        // keeps onEnable from registering the module twice on the event bus.
        if (!enableConfiguration || (mode && !isAvailable())) {
            return;
        }

        if (enable != mode) {
            this.enable = mode;
            if (mode) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void handleModuleState(BaseModule module, int action) {
        if (module.isAvailable()) {
            if (module.getType() == 1 && action == 1) {
                module.toggle();
            }
        }
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Returns the first registered module that is an instance of cl, or null when none is
     * registered.
     */
    protected static <T extends BaseModule> T instance(Class<T> cl) {
        return (T) CyteLin.getInstance().getModuleManager().getModules().stream().filter(cl::isInstance).map(cl::cast).findFirst().orElse(null);
    }

    public void onEnable() {
        CyteLin.getInstance().getEventBus().register(this);
        animation.setDirection(Direction.FORWARDS);
    }

    /**
     * Subclasses that override this must call super so the module leaves the event bus and its
     * animation reverses.
     */
    public void onDisable() {
        CyteLin.getInstance().getEventBus().unregister(this);
        animation.setDirection(Direction.BACKWARDS);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ModuleCategory getCategory() {
        return category;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnableConfiguration() {
        return enableConfiguration;
    }

    public void setEnableConfiguration(boolean enableConfiguration) {
        this.enableConfiguration = enableConfiguration;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public Animation getAnimation() {
        return animation;
    }
}
