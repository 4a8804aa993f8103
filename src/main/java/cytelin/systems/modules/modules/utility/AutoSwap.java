package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.Arrays;
import java.util.List;

import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.language.Localization;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.BindSetting;
import cytelin.systems.settings.impl.ModeSetting;

import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

import org.lwjgl.glfw.GLFW;

public class AutoSwap extends BaseModule {
    // Хардкод allowed серверов
    private final List<String> allowedServers = Arrays.asList(
            "localhost",
            "bpvp.su",
            "bworld.pro",
            "sworld.space",
            "mc.prostotrainer.space",
            "ru.prostotrainer.space",
            "eu.prostotrainer.space",
            "play.funtime.su",
            "play2.funtime.su",
            "mc.funtime.su",
            "tcp.funtime.sh",
            "tt.funtime.su",
            "neo.funtime.sh",
            "funtime.su",
            "mc.space-times.ru",
            "mc.warptime.ru",
            "mc.spookytime.ru",
            "pvp.thunderhack.pw",
            "play.skytime.su",
            "gulpvp.pw",
            "funtime", "spookytime",
            "mc.spookytime.net",
            "mixergrief", "artygrief", "dreamworld", "ragetime"
    );

    private final ModeSetting swapFrom = new ModeSetting("От", "Тотем", "Сфера");
    private final ModeSetting swapTo = new ModeSetting("На", "Тотем", "Сфера");
    private final BindSetting swapButton = new BindSetting("Кнопка свапа", "Клавиша для запуска свапа");

    private boolean waitingForSwap;
    private long swapReadyAt;
    private class_2561 pendingTargetText;
    private MovementKeyState movementState;
    private boolean swapKeyLatch;

    public AutoSwap() {
        setName("AutoSwap");
        setDescription("Автоматически свапает предмет в левую руку");
        setup(swapFrom, swapTo, swapButton);
    }

    @Override
    public void onDisable() {
        restoreMovementState();
        resetSwapState();
        super.onDisable();
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        updateSwapTrigger();

        if (!waitingForSwap) {
            return;
        }

        freezeMovement();
        if (!isAllowedServer() ||
                class_310.method_1551().field_1724 == null ||
                class_310.method_1551().field_1687 == null ||
                class_310.method_1551().field_1761 == null ||
                class_310.method_1551().field_1755 != null) {
            restoreMovementState();
            resetSwapState();
            return;
        }

        if (System.currentTimeMillis() >= swapReadyAt) {
            performSwap();
            restoreMovementState();
            resetSwapState();
        }
    }

    private void performSwap() {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1761 == null) {
            return;
        }

        AutoSwapItemKind fromKind = getSelectedKind(swapFrom);
        AutoSwapItemKind toKind = getSelectedKind(swapTo);
        if (fromKind == null || toKind == null) {
            return;
        }

        class_1799 offhand = class_310.method_1551().field_1724.method_6079();
        AutoSwapItemKind targetKind = resolveTargetKind(fromKind, toKind, offhand);
        if (targetKind == null) {
            return;
        }

        int index = findInventoryIndex(targetKind);
        if (index == -1) {
            sendActionbar(Localization.get("module.autoswap.message.item_missing", Localization.get(targetKind.displayName)));
            return;
        }

        class_1799 targetStack = class_310.method_1551().field_1724.method_31548().method_5438(index);
        pendingTargetText = targetStack.method_7964();

        freezeMovement();
        swapFromSlot(index);
        sendSwapActionbar();
    }

    private void swapFromSlot(int inventoryIndex) {
        int screenSlot = inventoryIndexToScreenSlot(inventoryIndex);
        class_310.method_1551().field_1761.method_2906(
                class_310.method_1551().field_1724.field_7498.field_7763,
                screenSlot,
                40,
                class_1713.field_7791,
                class_310.method_1551().field_1724
        );
    }

    private AutoSwapItemKind resolveTargetKind(AutoSwapItemKind fromKind, AutoSwapItemKind toKind, class_1799 offhand) {
        if (fromKind == toKind) {
            return fromKind;
        }
        if (matches(offhand, fromKind)) {
            return toKind;
        }
        if (matches(offhand, toKind)) {
            return fromKind;
        }
        sendActionbar(Localization.get(
                "module.autoswap.message.offhand_missing",
                Localization.get(fromKind.displayName),
                Localization.get(toKind.displayName)
        ));
        return null;
    }

    private void updateSwapTrigger() {
        if (!isEnable() || class_310.method_1551().method_22683() == null || class_310.method_1551().field_1755 != null) {
            swapKeyLatch = false;
            return;
        }

        if (waitingForSwap) {
            return;
        }

        int keyCode = swapButton.getKey();
        if (keyCode <= 0) {
            swapKeyLatch = false;
            return;
        }

        boolean keyDown = GLFW.glfwGetKey(class_310.method_1551().method_22683().method_4490(), keyCode) == 1;
        if (keyDown && !swapKeyLatch) {
            startSwap();
        }
        swapKeyLatch = keyDown;
    }

    private void startSwap() {
        if (!isAllowedServer() || class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null
                || class_310.method_1551().field_1761 == null || class_310.method_1551().field_1755 != null) {
            return;
        }

        movementState = captureMovementState();
        waitingForSwap = true;
        swapReadyAt = System.currentTimeMillis() + 50L;
    }

    private boolean isAllowedServer() {
        // Если играешь в одиночной игре - пропускаем проверку
        if (class_310.method_1551().method_1542()) {
            return true;
        }
        // Проверяем подключение к серверу, если играешь в сетевую игру
        if (class_310.method_1551().method_1558() == null) {
            return false;
        }

        // Получаем адрес сервера и сравниваем с разрешёнными
        String serverAddress = class_310.method_1551().method_1558().field_3761.toLowerCase();
        return allowedServers.stream().anyMatch(serverAddress::contains);
    }
    private void freezeMovement() {
        class_310.method_1551().field_1690.field_1894.method_23481(false);
        class_310.method_1551().field_1690.field_1881.method_23481(false);
        class_310.method_1551().field_1690.field_1913.method_23481(false);
        class_310.method_1551().field_1690.field_1849.method_23481(false);
        class_310.method_1551().field_1690.field_1903.method_23481(false);
        class_310.method_1551().field_1690.field_1867.method_23481(false);
        class_310.method_1551().field_1724.method_5728(false);
        class_310.method_1551().field_1724.method_6100(false);
    }

    private void restoreMovementState() {
        if (movementState != null) {
            class_310.method_1551().field_1690.field_1894.method_23481(movementState.forward);
            class_310.method_1551().field_1690.field_1881.method_23481(movementState.back);
            class_310.method_1551().field_1690.field_1913.method_23481(movementState.left);
            class_310.method_1551().field_1690.field_1849.method_23481(movementState.right);
            class_310.method_1551().field_1690.field_1903.method_23481(movementState.jump);
            class_310.method_1551().field_1690.field_1867.method_23481(movementState.sprint);
            movementState = null;
        }
    }

    private void sendSwapActionbar() {
        if (class_310.method_1551().field_1724 == null) {
            return;
        }
        class_5250 message = class_2561.method_43470(Localization.get("module.autoswap.message.swapped_to"))
                .method_10852(pendingTargetText != null ? pendingTargetText : class_2561.method_43470(""));
        class_310.method_1551().field_1724.method_7353(message, true);
    }

    private void sendActionbar(String text) {
        if (class_310.method_1551().field_1724 != null) {
            class_310.method_1551().field_1724.method_7353(class_2561.method_43470(text), true);
        }
    }

    private AutoSwapItemKind getSelectedKind(ModeSetting setting) {
        if (setting.is("Тотем")) {
            return AutoSwapItemKind.TOTEM;
        }
        if (setting.is("Сфера")) {
            return AutoSwapItemKind.SPHERE;
        }
        return null;
    }

    private int findInventoryIndex(AutoSwapItemKind kind) {
        for (int i = 0; i < 36; i++) {
            class_1799 stack = class_310.method_1551().field_1724.method_31548().method_5438(i);
            if (matches(stack, kind)) {
                return i;
            }
        }
        return -1;
    }

    private boolean matches(class_1799 stack, AutoSwapItemKind kind) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        return switch (kind) {
            case TOTEM -> stack.method_7909() == class_1802.field_8288;
            case SPHERE -> stack.method_7909() == class_1802.field_8575;
        };
    }

    private int inventoryIndexToScreenSlot(int index) {
        if (index >= 0 && index <= 8) {
            return 36 + index;
        }
        return index;
    }

    private MovementKeyState captureMovementState() {
        return new MovementKeyState(
                class_310.method_1551().field_1690.field_1894.method_1434(),
                class_310.method_1551().field_1690.field_1881.method_1434(),
                class_310.method_1551().field_1690.field_1913.method_1434(),
                class_310.method_1551().field_1690.field_1849.method_1434(),
                class_310.method_1551().field_1690.field_1903.method_1434(),
                class_310.method_1551().field_1690.field_1867.method_1434()
        );
    }

    private void resetSwapState() {
        waitingForSwap = false;
        swapReadyAt = 0L;
        pendingTargetText = null;
    }
}
