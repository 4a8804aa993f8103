package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.event.impl.render.Render2DEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.utility.interfaces.IMinecraft;
import cytelin.utility.math.TimerUtil;

import net.minecraft.class_310;
import net.minecraft.class_7439;

public class Clan_Auto_Gps extends BaseModule {


    @Subscribe
    public void packet(EventPacket event) {
        if (event.getPacket() instanceof class_7439 packet) {
            String message = packet.comp_763().getString().replaceAll("§.", "");

            if (message.contains("ТОП кланов по уровню")) {
                IMinecraft.print("Для работы модуля нужен клан и хотя бы один человек в нем!");
                toggle();
            }
            if (message.startsWith("[") && message.contains("] ") && message.contains("(")) {
                event.setCancelled(true);
            }
            // Находим position для имени
            int indexEndBracket = message.indexOf("] ");  // Ищем позицию конца "] " перед именем
            int indexStartPos = message.indexOf(" (");  // Ищем позицию начала "(" перед координатами

            if (indexEndBracket != -1 && indexStartPos != -1 && indexStartPos > indexEndBracket) {
                // Извлекаем имя
                String playerName = message.substring(indexEndBracket + 2, indexStartPos);  // От позиции "] " + 2 до " ("

                // Теперь извлекаем координаты
                int indexStartCoords = message.indexOf('(');
                int indexEndCoords = message.indexOf(')');

                if (indexStartCoords != -1 && indexEndCoords != -1 && indexEndCoords > indexStartCoords) {
                    String coordinatesPart = message.substring(indexStartCoords + 1, indexEndCoords);
                    String[] parts = coordinatesPart.split(";");

                    if (parts.length >= 4) {  // Проверяем, что хватает значений
                        try {
                            int x = Integer.parseInt(parts[1].trim());  // Вторая часть - это x
                            int y = Integer.parseInt(parts[2].trim());  // Третья часть - это y
                            int z = Integer.parseInt(parts[3].trim());  // Четвертая часть - это z
                            nick = playerName;
                            CyteLin.getInstance().getWayPointsManager().add1(nick, x, y, z);

                        } catch (NumberFormatException e) {
                            // Некорректные координаты пропускаем
                        }
                    }
                }
            }
        }
    }

    TimerUtil timerUtil = new TimerUtil();
    String nick = "";

    @Subscribe
    public void onUpdate(Render2DEvent tickEvent) {
        if (timerUtil.hasReached(1350.0)) {
            CyteLin.getInstance().getWayPointsManager().del1(nick);
            class_310.method_1551().method_1562().method_45730("clan coords");
            timerUtil.reset();
        }
    }

    @Override
    public void onDisable() {
        CyteLin.getInstance().getWayPointsManager().clear();
        super.onDisable();
    }
}
