/*
 * On each key event, while the player exists and the search function is enabled, cleans the held
 * item's display name. If the bound key is down, it then sends an ah search command with that
 * name, or prints an error when the hand is empty.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.List;

import cytelin.systems.event.impl.other.KeyEvent;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BindSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.utility.game.ChatIcons;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_1799;
import net.minecraft.class_310;

public class AucHelper extends BaseModule {
    MultiBooleanSetting fuctions = MultiBooleanSetting.create("modules.utility.auchelper.functions", List.of("modules.utility.auchelper.searchItem"));
    /**
     * Shown in the settings only while function 0 is enabled.
     */
    BindSetting searchItem = new BindSetting("modules.utility.auchelper.openKey", "modules.utility.auchelper.openKey.description").visible(() -> fuctions.isEnable(0));

    public AucHelper() {
        setup(fuctions, searchItem);
    }

    @Subscribe
    public void onKey(KeyEvent key) {
        if (class_310.method_1551().field_1724 == null || !fuctions.isEnable(0)) return;

        class_1799 heldStack = class_310.method_1551().field_1724.method_6047();

        // Strips § codes, the first [★], a leading bracketed tag and every xxx, 123 and gg; for
        // example "§6[★] Sword" becomes "Sword" after trim.
        String name = heldStack.method_7964().getString()
                .replaceAll("§[0-9a-fk-or]", "") // удаляем § коды
                .replaceFirst("\\[★\\]", "")
                .replaceFirst("^\\[[^]]+]\\s*", "")
                .replace("xxx", "")
                .replace("123", "")
                .replace("gg", "")
                .trim();


        if (key.isKeyDown(searchItem.getKey())) {
            if (heldStack.method_7960()) {
                IMinecraft.print(ChatIcons.NOTSUCCESS_BRACKET.icon + Localization.get("modules.utility.auchelper.error"));
            } else {
                // The cleaned name is appended as it is, so it may be empty or contain spaces.
                class_310.method_1551().method_1562().method_45730("ah search " + name);
            }
        }
    }
}
