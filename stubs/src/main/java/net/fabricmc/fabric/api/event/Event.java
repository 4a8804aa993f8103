// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event: only the members this project calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> handlers = new ArrayList<>();

    public void register(T listener) {
        handlers.add(listener);
    }
}
