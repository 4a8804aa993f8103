// Stand-in for Minecraft's Text (intermediary class_2561): only the members this project calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public interface class_2561 extends class_5348 {
    class_2583 method_10866();

    List<class_2561> method_10855();

    class_5250 method_27662();

    default String getString() {
        StringBuilder builder = new StringBuilder();
        method_27658((style, string) -> {
            builder.append(string);
            return Optional.empty();
        }, class_2583.field_24360);
        return builder.toString();
    }

    default class_5250 method_27661() {
        class_5250 copy = method_27662().method_10862(method_10866());
        for (class_2561 sibling : method_10855()) {
            copy.method_10852(sibling);
        }
        return copy;
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string, new Object[0]);
    }

    static class_5250 method_43473() {
        return new class_5250("", new Object[0]);
    }

    /**
     * A null string is passed on to the literal factory, whereas Minecraft's Text.of returns an
     * empty text for null.
     */
    static class_2561 method_30163(String string) {
        return method_43470(string);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }
}
