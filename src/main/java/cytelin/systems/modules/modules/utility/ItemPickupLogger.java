/*
 * Reports items the local player picks up by inspecting incoming packets. Each reported stack is
 * printed to chat with its count and name, passed to the notification manager, and recorded in
 * stacks. A class_2775 packet is reported when the collector is the player and the entity is a
 * class_1542. Such a stack is reported as a whole if it lacks a field_49622 container component;
 * otherwise it is reported as each non-empty stack inside it. A class_2653 slot update is reported
 * only for container contents that are new compared with the stack already in that slot.
 */
package cytelin.systems.modules.modules.utility;

import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cytelin.CyteLin;
import cytelin.systems.event.impl.game.EventPacket;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.utility.interfaces.IMinecraft;

import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2653;
import net.minecraft.class_2775;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

public class ItemPickupLogger extends BaseModule {

    /**
     * Gets one entry per reported stack, tagged INVENTORY, SHULKER or SHULKER_INVENTORY, with text
     * holding only the count.
     */
    private final List<ItemPickupEntry> stacks = new ArrayList<>();

    @Subscribe
    public void packet(EventPacket e) {
        // This early return means the requireNonNull calls in the cases below cannot fail on a
        // missing player or world.
        if (class_310.method_1551().field_1724 == null || class_310.method_1551().field_1687 == null) return;

        class_2596<?> packet = e.getPacket();

        switch (packet) {

            // Matches only while enabled, when the packet's method_11912 id equals the player's
            // method_5628 id and the world resolves method_11915 to a class_1542.
            case class_2775 pickupItem when isEnable() && pickupItem.method_11912() == Objects.requireNonNull(class_310.method_1551().field_1724).method_5628() && Objects.requireNonNull(class_310.method_1551().field_1687).method_8469(pickupItem.method_11915()) instanceof class_1542 itemEntity -> {

                class_1799 stack = itemEntity.method_6983();

                if (stack.method_7960()) return;

                // A stack with no container component is reported as one entry with its own count.
                // Otherwise each non-empty inner stack is reported and the outer stack is not.
                class_9288 container = stack.method_58694(class_9334.field_49622);

                if (container == null) {
                    int count = stack.method_7947();

                    // Chat text puts "+N " in field_1080 formatting before the styled item name.
                    // The notification text is the plain string "Поднято +N name", so a count of
                    // 16 gives "+16 " followed by the name.
                    class_5250 text = class_2561.method_43473()
                            .method_10852(class_2561.method_43470("+" + count + " ").method_27692(class_124.field_1080))
                            .method_10852(stack.method_7964());

                    class_5250 full = class_2561.method_43470(
                            "Поднято +" + count + " " + stack.method_7964().getString()
                    );

                    IMinecraft.print(text);
                    CyteLin.getInstance()
                            .getNotificationManager()
                            .add(stack.method_7972(), full);

                    stacks.add(new ItemPickupEntry(
                            ItemPickupType.INVENTORY,
                            class_2561.method_43470(String.valueOf(count))
                    ));
                } else {
                    // A container with three non-empty stacks yields three chat lines, three
                    // notifications and three entries.
                    container.method_57489().filter(s -> !s.method_7960()).forEach(s -> {
                        int count = s.method_7947();

                        class_5250 text = class_2561.method_43473()
                                .method_10852(class_2561.method_43470("+" + count + " ").method_27692(class_124.field_1080))
                                .method_10852(s.method_7964());

                        class_5250 full = class_2561.method_43470(
                                "Поднято +" + count + " " + s.method_7964().getString()
                        );

                        IMinecraft.print(text);
                        CyteLin.getInstance()
                                .getNotificationManager()
                                .add(s.method_7972(), full);

                        stacks.add(new ItemPickupEntry(
                                ItemPickupType.SHULKER,
                                class_2561.method_43470(String.valueOf(count))
                        ));
                    });
                }
            }
            // Disabled updates are caught by this empty case. It must stay above the unguarded
            // class_2653 case, or disabled updates would be reported.
            case class_2653 wrapper when !isEnable() -> {
            }
            case class_2653 wrapper -> {
                int i = wrapper.method_11450();
                class_9288 container = wrapper.method_11449().method_58694(class_9334.field_49622);

                // Only updates with method_11452() == 0 (the player's own handler) are handled, and
                // only for slot indices inside that handler's slot list.
                if (container == null ||
                        i >= Objects.requireNonNull(class_310.method_1551().field_1724).field_7498.field_7761.size() ||
                        wrapper.method_11452() != 0
                ) return;

                // Compares against the container component of the stack currently in slot i of
                // field_7498. If that stack has none, nothing is reported.
                class_9288 old = class_310.method_1551().field_1724.field_7498.method_7611(i).method_7677().method_58694(class_9334.field_49622);

                if (old == null) return;

                // Only report stacks that were not already in the container
                container.method_57489()
                        .filter(s -> old.method_57489()
                                .noneMatch(o -> Objects.equals(o.method_57353(), s.method_57353())
                                        && o.toString().equals(s.toString())
                                )
                        )
                        .forEach(s -> {
                            // The count is the inner stack's full count, not the difference from
                            // the old contents.
                            int count = s.method_7947();

                            class_5250 text = class_2561.method_43473()
                                    .method_10852(class_2561.method_43470("+" + count + " ").method_27692(class_124.field_1080))
                                    .method_10852(s.method_7964());

                            class_5250 full = class_2561.method_43470(
                                    "Поднято +" + count + " " + s.method_7964().getString()
                            );

                            IMinecraft.print(text);
                            CyteLin.getInstance()
                                    .getNotificationManager()
                                    .add(s.method_7972(), full);

                            stacks.add(new ItemPickupEntry(
                                    ItemPickupType.SHULKER_INVENTORY,
                                    class_2561.method_43470(String.valueOf(count))
                            ));
                        });
            }
            default -> {
            }
        }
    }

    /**
     * Picks the Russian plural form for count. Counts 1 and 21 give "предмет". Counts 2–4 and 22
     * give "предмета". Counts 0, 5, 11–14 and 112 give "предметов", because mod100 from 10 to 19
     * fails both earlier tests.
     */
    private static String pluralizeItem(int count) {
        int mod10 = count % 10;
        int mod100 = count % 100;
        if (mod10 == 1 && mod100 != 11) return "предмет";
        if (mod10 >= 2 && mod10 <= 4 && (mod100 < 10 || mod100 >= 20)) return "предмета";
        return "предметов";
    }
}
