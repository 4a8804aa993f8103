// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): only the members this project calls.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    private final class_1657 player;
    private final class_1799[] stacks = new class_1799[41];
    public int field_7545;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < stacks.length) {
            stacks[slot] = stack;
        }
    }

    @Override
    public void method_5431() {
    }
}
