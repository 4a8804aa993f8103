/*
 * Holds the shared state of one item macro: its item, display name, description, server category,
 * enabled flag, key binding, type and settings list. It also ties enabling to event-bus
 * registration. setEnable calls onEnable or onDisable only when the flag really changes, and those
 * hooks register or unregister the macro, so an override that skips super leaves registration as
 * it was. The static instance helper lets a subclass look up a loaded module by its class.
 */
package cytelin.ui.macros.api;

import java.util.ArrayList;
import java.util.List;

import cytelin.CyteLin;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.Setting;
import cytelin.ui.macros.items.ItemServer;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

public abstract class BaseMacro {
    class_1792 item = class_1802.field_8574;
    String name = "null";
    String description = "module.description.null";
    ItemServer server;
    boolean enable;
    /**
     * A key of -1 means unbound; the row widget writes -1 back when a bind is cleared.
     */
    int key = -1;
    int type = 1;
    public List<Setting> settings = new ArrayList<>();

    public BaseMacro(class_1792 item, String name, String description, ItemServer server) {
        this.item = item;
        this.name = name;
        this.description = description;
        this.server = server;
    }

    public void setEnable(boolean mode) {
        // Setting the same value twice does nothing, so the macro is never registered on the bus
        // twice in a row.
        if (this.enable != mode) {
            this.enable = mode;
            if (mode) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /**
     * Returns the first loaded module that is an instance of cl, subclasses included, or null when
     * none matches, so callers must handle null.
     */
    protected static <T extends BaseModule> T instance(Class<T> cl) {
        return CyteLin.getInstance().getModuleManager().getModules().stream()
                .filter(cl::isInstance)
                .map(cl::cast)
                .findFirst()
                .orElse(null);
    }

    public void onEnable() {
        CyteLin.getInstance().getEventBus().register(this);
    }

    public void onDisable() {
        CyteLin.getInstance().getEventBus().unregister(this);
    }

    public class_1792 getItem() {
        return item;
    }

    public void setItem(class_1792 item) {
        this.item = item;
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

    public ItemServer getServer() {
        return server;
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
}
