// Stand-in for Minecraft's ResourceManager (intermediary class_3300): only the members this project calls.
package net.minecraft;

import java.util.Optional;

public interface class_3300 {
    Optional<class_3298> method_14486(class_2960 id);
}
