/*
 * Every 5 seconds sends "bal" and "clan top", reads the replies from received chat packets, and
 * sends "clan invest" with the amount setting once the parsed balance exceeds it. onTick owns the
 * timing and the invest decision, while handleChatMessage sets the shared waiting flags from
 * server text. The module turns itself off when a clan-top reply indicates no clan, or when an
 * invest attempt is refused and the reply states a maximum clan balance.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.Locale;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.event.impl.game.PacketDirection;
import cytelin.systems.event.impl.game.ClientTickEvent;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.settings.impl.ValueSetting;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7439;

public class AutoInvest extends BaseModule {
    /**
     * Range 1000 to 100000000, default 1000000; the value is rounded to a long wherever it is
     * used.
     */
    private final ValueSetting amount = new ValueSetting("Баланс").range(1000, 100000000).setValue(1000000.0F);

    private String balanceMessageRaw;
    private boolean waitingForBalance;
    private boolean waitingForClanTop;
    private boolean waitingForInvestResponse;
    /**
     * Starts true and is set back to true by each cycle; only a clan-top reply can clear it, which
     * blocks investing.
     */
    private boolean hasClan = true;
    private boolean cannotInvest;
    private boolean balanceReady;

    private long lastCycleAt;
    /**
     * Earliest time an invest may be sent: 1250 ms after a balance reply arrives, and pushed
     * forward 1250 ms after each invest.
     */
    private long investReadyAt;
    private long clanTopStartedAt;
    private long investResponseStartedAt;

    public AutoInvest() {
        this.setup(amount);
    }

    @Override
    public void onEnable() {
        super.onEnable();
        resetState();
        // A zero lastCycleAt makes the first tick after enabling start a cycle immediately.
        this.lastCycleAt = 0L;
    }

    @Override
    public void onDisable() {
        resetState();
        super.onDisable();
    }

    @Subscribe
    public void onTick(ClientTickEvent event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null
                || class_310.method_1551().method_1562() == null) {
            // Leaving the world clears all waits but keeps lastCycleAt, so the 5 s cadence
            // continues when the game is back.
            resetState();
            return;
        }

        long now = System.currentTimeMillis();

        // Each new cycle discards any unfinished state from the previous one, including a pending
        // invest response.
        if (now - this.lastCycleAt >= 5000L) {
            startInvestCycle(now);
            this.lastCycleAt = now;
        }

        // A clan-top reply only counts if it arrives within 1500 ms of the cycle start.
        if (this.waitingForClanTop && now - this.clanTopStartedAt >= 1500L) {
            this.waitingForClanTop = false;
        }

        // After 1500 ms without a limit message, the refusal flag is dropped and investing may
        // resume.
        if (this.waitingForInvestResponse && now - this.investResponseStartedAt >= 1500L) {
            this.waitingForInvestResponse = false;
            this.cannotInvest = false;
        }

        // Investing needs a fresh balance reply, a clan, an elapsed delay and no outstanding
        // invest response.
        if (!this.balanceReady || this.waitingForBalance || !this.hasClan || now < this.investReadyAt || this.waitingForInvestResponse) {
            return;
        }

        // parseNumber keeps every digit in the line, so "$2,500,000" gives 2500000; against the
        // default 1000000 the invest is sent. An equal balance is not enough, because the check is
        // strict.
        long balance = parseNumber(this.balanceMessageRaw);
        long invest = Math.round(amount.getValue());
        // Clearing balanceReady means each balance reply allows at most one invest.
        this.balanceReady = false;

        if (balance > invest && invest > 0L) {
            sendCommand("clan invest " + invest);
            this.waitingForInvestResponse = true;
            this.cannotInvest = false;
            this.investResponseStartedAt = now;
            this.investReadyAt = now + 1250L;
        }
    }

    @Subscribe
    public void onPacket(EventPacket event) {
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) {
            return;
        }

        // Only received packets of type class_7439 are handled; everything else is ignored.
        if (event.getType() != PacketDirection.Receive || !((Object) event.getPacket() instanceof class_7439 packet)) {
            return;
        }

        handleChatMessage(packet);
    }

    private void handleChatMessage(class_7439 packet) {
        String raw = packet.comp_763().getString();
        String text = class_124.method_539(raw);
        if (text == null) {
            // Falls back to the raw text if method_539 returns null.
            text = raw;
        }

        String lower = text.toLowerCase(Locale.ROOT);

        // A balance reply is only accepted while the cycle is still waiting for one; it stores the
        // text and starts the 1250 ms delay.
        if (this.waitingForBalance && lower.contains("ваш баланс")) {
            this.balanceMessageRaw = text;
            this.balanceReady = true;
            this.waitingForBalance = false;
            this.investReadyAt = System.currentTimeMillis() + 1250L;
        }

        if (this.waitingForClanTop && lower.contains("кланам:")) {
            this.hasClan = false;
        }

        if (this.waitingForClanTop && !this.hasClan && lower.contains("/clan create")) {
            notify("У вас нет клана. Создайте его и перезапустите функцию");
        }

        // Returning here stops any further matching against this same message after the module
        // disables itself.
        if (this.waitingForClanTop && !this.hasClan && lower.contains("/clan top")) {
            this.balanceReady = false;
            this.waitingForClanTop = false;
            notify("У вас нет клана. Создайте его и перезапустите функцию");
            this.setEnable(false);
            return;
        }

        if (this.waitingForInvestResponse && lower.contains("вы не можете пополнить баланс")) {
            this.cannotInvest = true;
        }

        // A limit message only counts when a refusal line was seen earlier in the same response
        // window.
        if (!this.waitingForInvestResponse || !this.cannotInvest || !lower.contains("максимальный баланс клана")) {
            return;
        }

        // Example: a line ending ": 5,000,000" yields "5000000" for the notice.
        String limitText = extractTextAfterColon(text).replace(",", "");
        notify("Ваш лимит баланса - " + limitText + ", вы пытаетесь пополнить баланс клана на $" + Math.round(this.amount.getValue()));
        notify("Прокачайте клан и перезапустите функцию");
        this.balanceReady = false;
        this.waitingForInvestResponse = false;
        this.cannotInvest = false;
        this.setEnable(false);
    }

    private void startInvestCycle(long now) {
        this.balanceMessageRaw = null;
        this.balanceReady = false;
        this.waitingForBalance = true;
        this.waitingForClanTop = true;
        this.waitingForInvestResponse = false;
        this.cannotInvest = false;
        this.hasClan = true;
        this.clanTopStartedAt = now;

        sendCommand("bal");
        sendCommand("clan top");
    }

    private void resetState() {
        this.balanceMessageRaw = null;
        this.waitingForBalance = false;
        this.waitingForClanTop = false;
        this.waitingForInvestResponse = false;
        this.hasClan = true;
        this.cannotInvest = false;
        this.balanceReady = false;
        this.investReadyAt = 0L;
        this.clanTopStartedAt = 0L;
        this.investResponseStartedAt = 0L;
    }

    private long parseNumber(String value) {
        // Null, empty, digit-free or overflowing input (more digits than a long holds) all return
        // 0, which never passes the invest check.
        if (value == null || value.isEmpty()) {
            return 0L;
        }

        String digits = value.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0L;
        }

        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    private String extractTextAfterColon(String message) {
        int colon = message.indexOf(':');
        // With no colon, or a colon as the last character, the whole message is returned
        // unchanged.
        return colon >= 0 && colon + 1 < message.length() ? message.substring(colon + 1).trim() : message;
    }

    private void sendCommand(String command) {
        if (class_310.method_1551().method_1562() != null) {
            class_310.method_1551().method_1562().method_45730(command);
        }
    }

    private void notify(String message) {
        // The chat echo is skipped when field_1705 is null, but the notification is still added.
        if (class_310.method_1551().field_1705 != null) {
            class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("[AutoInvest] " + message));
        }
        CyteLin.getInstance().getNotificationManager().add(new class_1799(class_1802.field_8687), class_2561.method_43470(message));
    }
}
