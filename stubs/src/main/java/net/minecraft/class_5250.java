// Stand-in for Minecraft's MutableText (intermediary class_5250): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_5250 implements class_2561 {
    private final String content;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public class_5250 method_27662() {
        return new class_5250(content, args);
    }

    @Override
    public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 parent) {
        class_2583 own = style.method_27702(parent);
        // The stored content string goes to the visitor as it is and args are never applied here,
        // unlike Minecraft's translatable text.
        Optional<T> result = visitor.accept(own, content);
        if (result.isPresent()) {
            return result;
        }
        for (class_2561 sibling : siblings) {
            result = sibling.method_27658(visitor, own);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27706(formatting));
    }

    public class_5250 method_27695(class_124... formattings) {
        class_2583 result = style;
        for (class_124 formatting : formattings) {
            result = result.method_27706(formatting);
        }
        return method_10862(result);
    }

    @Override
    public String toString() {
        // Gives the plain string here; Minecraft's toString shows a debug form with content, style
        // and siblings.
        return getString();
    }
}
