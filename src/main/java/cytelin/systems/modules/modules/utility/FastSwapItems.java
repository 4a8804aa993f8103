/*
 * Fixed items that FastSwap searches for. The private constructor keeps the class from being
 * instantiated. HEAL_POTION only selects the potion branch of the search.
 */
package cytelin.systems.modules.modules.utility;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

class FastSwapItems {
    static final class_1792 CHORUS = class_1802.field_8233;
    static final class_1792 CHARKA = class_1802.field_8367;
    static final class_1792 GOLDEN = class_1802.field_8463;
    static final class_1792 MACE = class_1802.field_49814;
    static final class_1792 HEAL_POTION = class_1802.field_8574;
    static final class_1792 MORKOV = class_1802.field_8071;

    private FastSwapItems() {
    }
}
