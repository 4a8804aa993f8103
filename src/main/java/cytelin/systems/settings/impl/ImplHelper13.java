package cytelin.systems.settings.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import cytelin.systems.settings.Setting;

/**
 * Single choice among named modes.
 */
public class ImplHelper13 extends Setting {
    final List<ImplHelper12> values = new ArrayList<>();
    private ImplHelper12 value;
    private boolean expanded;

    public ImplHelper13(String name, String... modes) {
        super(name);
        // Empty names are skipped; the first entry becomes the selection, and with no modes value
        // stays null and get() returns "".
        for (String mode : modes)
            if (!mode.isEmpty()) new ImplHelper12(this, mode);
        if (!values.isEmpty()) value = values.getFirst();
    }

    public ImplHelper13(String name, Supplier<Boolean> visible, String... modes) {
        super(name);
        for (String mode : modes)
            if (!mode.isEmpty()) new ImplHelper12(this, mode);
        if (!values.isEmpty()) value = values.getFirst();
        super.setVisible(visible);
    }

    public ImplHelper13 visible(Supplier<Boolean> visible) {
        super.setVisible(visible);
        return this;
    }

    /**
     * An unknown name leaves the selection unchanged.
     */
    public void set(String mode) {
        values.stream()
                .filter(v -> v.getName().equals(mode))
                .findFirst()
                .ifPresent(v -> value = v);
    }

    public String get() {
        return value != null ? value.getName() : "";
    }

    public boolean is(String mode) {
        return value != null && value.getName().equals(mode);
    }

    /**
     * Compares by identity, not by name.
     */
    public boolean is(ImplHelper12 val) {
        return value == val;
    }

    /**
     * Picks uniformly among selected entries and returns null when none is selected; a new Random
     * is made on each call.
     */
    public ImplHelper12 getRandomEnabledElement() {
        List<ImplHelper12> enabled = values.stream().filter(ImplHelper12::isSelected).toList();
        return !enabled.isEmpty() ? enabled.get(new Random().nextInt(enabled.size())) : null;
    }

    public List<ImplHelper12> getValues() {
        return values;
    }

    public ImplHelper12 getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Doesn't check that value is in values; null is accepted.
     */
    public void setValue(ImplHelper12 value) {
        this.value = value;
    }

}
