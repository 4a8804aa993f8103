// Stand-in for Minecraft's PotionContentsComponent (intermediary class_1844): only the members this project calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> potion, List<class_1293> customEffects) {
    public boolean method_57401(class_6880<class_1842> potion) {
        return this.potion.isPresent() && this.potion.get().equals(potion);
    }

    /**
     * Yields only the custom effects, unlike Minecraft, which also includes the potion's own
     * effects.
     */
    public Iterable<class_1293> method_57397() {
        return customEffects;
    }
}
