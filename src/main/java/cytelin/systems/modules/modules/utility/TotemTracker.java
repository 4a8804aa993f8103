package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_5250;

public class TotemTracker extends BaseModule {



    public static TotemTracker getInstance() { return instance(TotemTracker.class); }
    @Subscribe
    public void onPacket(EventPacket event) {
        if (!((Object) event.getPacket() instanceof class_2663 packet)) return;
        if (class_310.method_1551().field_1687 == null || class_310.method_1551().field_1724 == null || packet.method_11470() != 35) return;

        class_1297 entity = packet.method_11469(class_310.method_1551().field_1687);
        if (!(entity instanceof class_1657 player)) return;

        class_1799 mainHand = player.method_6047();
        class_1799 offHand = player.method_6079();
        class_1799 totem = class_1799.field_8037;

        if (mainHand.method_31574(class_1802.field_8288)) {
            totem = mainHand;
        } else if (offHand.method_31574(class_1802.field_8288)) {
            totem = offHand;
        }

        if (totem.method_7960()) return;

        boolean hasGlint = totem.method_7942();
        boolean isSelf = (player == class_310.method_1551().field_1724);

        // Сообщение в чат
        class_2561 itemName = class_2561.method_43470(totem.method_7964().getString()).method_10862(totem.method_7964().method_10866().method_10949(null));

        class_5250 chatMessage = class_2561.method_43473()
                .method_10852(class_2561.method_43470(isSelf ? Localization.get("modules.utility.totemtracker.self")
                        : player.method_5476().getString()).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(isSelf ? Localization.get("modules.utility.totemtracker.message.self")
                        : Localization.get("modules.utility.totemtracker.message.one")).method_27692(class_124.field_1080))
                .method_10852(itemName)
                .method_10852(class_2561.method_43470(Localization.get("modules.utility.totemtracker.message.two")).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(hasGlint ? " ✔" : " ✖")
                        .method_27692(hasGlint ? class_124.field_1060 : class_124.field_1061));

        // Уведомление
        class_5250 notificationText = class_2561.method_43473()
                .method_10852(class_2561.method_43470(isSelf ? Localization.get("modules.utility.totemtracker.self")
                        : player.method_5476().getString()).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(isSelf ? Localization.get("modules.utility.totemtracker.message.self")
                        : Localization.get("modules.utility.totemtracker.message.one")).method_27692(class_124.field_1080))
                .method_10852(itemName)
                .method_10852(class_2561.method_43470(Localization.get("modules.utility.totemtracker.message.two")).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(hasGlint ? " Да" : " Нет")
                        .method_27692(hasGlint ? class_124.field_1060 : class_124.field_1061));

        CyteLin.getInstance().getNotificationManager().add(class_1802.field_8288.method_7854(), notificationText);

        IMinecraft.print(chatMessage);

    }
}
