// Stand-in for Minecraft's MergedComponentMap (intermediary class_9335): only the members this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_9335 implements class_9323 {
    /**
     * Unlike Minecraft, no base map of defaults lies behind these values, so an unset type reads
     * null.
     */
    private final Map<class_9331<?>, Object> values = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) values.get(type);
    }

    @Override
    public boolean method_57832(class_9331<?> type) {
        return values.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    <T> T set(class_9331<T> type, T value) {
        return (T) values.put(type, value);
    }

    void putAll(class_9335 other) {
        values.putAll(other.values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9335 other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
