/*
 * Base for a cosmetic item with a type, a name, settings and an image size that can be switched on
 * or off. Switching one on first switches off every other enabled item of the same type in the
 * manager's list, then registers it with the event bus. Switching it off unregisters it.
 */
package cytelin.ui.cosmetic.api;

import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.systems.settings.Setting;
import cytelin.ui.cosmetic.type.CosmeticType;

public abstract class BaseCape {
    String identifier, name;
    CosmeticType cosmeticType;
    boolean enable;
    int key = -1, type = 1;
    /**
     * Public and returned as-is by getSettings, so callers edit this same list.
     */
    public List<Setting> settings = new ArrayList<>();
    public float imgWidth = 30, imgHeight = 60;

    public BaseCape(String identifier, String name, CosmeticType cosmeticType) {
        this.identifier = identifier;
        this.name = name;
        this.cosmeticType = cosmeticType;
    }

    public void setEnable(boolean mode) {
        // Repeating the current state does nothing, so this method never registers the item on the
        // bus twice.
        if (this.enable != mode) {
            if (mode) {
                CyteLin.getInstance().getCapesManager().getCapes().forEach(mod -> {
                    // Peers are switched off through setEnable(false), which unregisters them and
                    // does not recurse further; while all changes go through here, at most one
                    // item per type stays enabled.
                    if (mod != this && mod.getCosmeticType() == this.getCosmeticType()) if (mod.isEnable()) mod.setEnable(false);
                });
            }

            // The flag is set before the hook runs, so onEnable and onDisable already see the new
            // state.
            this.enable = mode;
            if (mode) onEnable();
            else onDisable();
        }
    }

    /**
     * An override that skips this call leaves the item off the event bus.
     */
    public void onEnable() {
        CyteLin.getInstance().getEventBus().register(this);
    }

    public void onDisable() {
        CyteLin.getInstance().getEventBus().unregister(this);
    }

    public String getStiv() {
        return identifier;
    }

    public void setStiv(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CosmeticType getCosmeticType() {
        return cosmeticType;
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

    public List<Setting> getSettings() {
        return settings;
    }

    public float getImgWidth() {
        return imgWidth;
    }

    public float getImgHeight() {
        return imgHeight;
    }

    public void setImgWidth(float imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(float imgHeight) {
        this.imgHeight = imgHeight;
    }

}
