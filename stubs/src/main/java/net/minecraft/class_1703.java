// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): only the members this project calls.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    public final int field_7763;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void addPlayerSlots(class_1661 inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(inventory, 9 + row * 9 + column, x + column * 18, y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(inventory, column, x + column * 18, y + 58));
        }
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        this.cursorStack = stack;
    }

    /**
     * The revision is ignored, where Minecraft stores it as the handler's revision.
     */
    public void method_7619(int slot, int revision, class_1799 stack) {
        if (slot >= 0 && slot < field_7761.size()) {
            method_7611(slot).method_7673(stack);
        }
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
        // A click outside the window only clears the cursor, for either button; Minecraft throws
        // the cursor stack, or one item of it, into the world.
        if (slotId == -999) {
            if (actionType == class_1713.field_7790) {
                cursorStack = class_1799.field_8037;
            }
            return;
        }
        if (slotId < 0 || slotId >= field_7761.size()) {
            return;
        }
        class_1735 slot = method_7611(slotId);
        class_1799 stack = slot.method_7677();
        switch (actionType) {
            case field_7790 -> {
                if (cursorStack.method_7960()) {
                    int take = button == 0 ? stack.method_7947() : (stack.method_7947() + 1) / 2;
                    cursorStack = split(slot, take);
                } else if (stack.method_7960()) {
                    int put = button == 0 ? cursorStack.method_7947() : 1;
                    slot.method_7673(withCount(cursorStack, put));
                    cursorStack = withCount(cursorStack, cursorStack.method_7947() - put);
                } else if (stack.method_7909() == cursorStack.method_7909()) {
                    int put = button == 0 ? cursorStack.method_7947() : 1;
                    // Merged counts are not capped at the item's max stack size, which Minecraft
                    // enforces.
                    slot.method_7673(withCount(stack, stack.method_7947() + put));
                    cursorStack = withCount(cursorStack, cursorStack.method_7947() - put);
                } else {
                    slot.method_7673(cursorStack);
                    cursorStack = stack;
                }
            }
            case field_7794 -> method_7601(player, slotId);
            case field_7791 -> {
                class_1661 inventory = player.method_31548();
                slot.method_7673(inventory.method_5438(button));
                inventory.method_5447(button, stack);
            }
            case field_7795 -> {
                if (!stack.method_7960()) {
                    class_1799 dropped = split(slot, button == 0 ? 1 : stack.method_7947());
                    // The split-off stack is only printed, where Minecraft spawns it as a dropped
                    // item.
                    net.minecraft.client.main.Console.print("drop", dropped.method_7909() + " " + dropped.method_7947());
                }
            }
        }
    }

    protected boolean moveTo(class_1735 from, int start, int end) {
        for (int i = start; i < end; i++) {
            class_1735 target = method_7611(i);
            if (!target.method_7681()) {
                target.method_7673(from.method_7677());
                from.method_7673(class_1799.field_8037);
                return true;
            }
        }
        return false;
    }

    private static class_1799 split(class_1735 slot, int count) {
        class_1799 stack = slot.method_7677();
        slot.method_7673(withCount(stack, stack.method_7947() - count));
        return withCount(stack, count);
    }

    private static class_1799 withCount(class_1799 stack, int count) {
        if (count <= 0) {
            return class_1799.field_8037;
        }
        class_1799 copy = stack.method_7972();
        copy.method_7939(count);
        return copy;
    }
}
