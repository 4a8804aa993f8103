// Stand-in for Minecraft's ContainerComponent (intermediary class_9288): only the members this project calls.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public final class class_9288 {
    private final List<class_1799> stacks;

    public class_9288(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    public Stream<class_1799> method_57489() {
        return stacks.stream();
    }
}
