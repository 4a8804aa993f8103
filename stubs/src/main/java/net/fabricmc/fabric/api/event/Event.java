// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event: only the members this project calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> handlers = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(handlers);
    }

    public void register(T listener) {
        handlers.add(listener);
    }

    public final T invoker() {
        return invoker;
    }
}
