// Stand-in for Minecraft's NbtList (intermediary class_2499): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_2499 {
    private final List<Object> values = new ArrayList<>();

    public int size() {
        return values.size();
    }

    public Optional<String> method_10608(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof String value ? Optional.of(value) : Optional.empty();
    }
}
