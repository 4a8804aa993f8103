// Stand-in for Minecraft's ServerList (intermediary class_641): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_641 {
    private final class_310 field_3750;
    private final List<class_642> field_3749 = new ArrayList<>();
    private final List<class_642> field_39438 = new ArrayList<>();

    public class_641(class_310 client) {
        this.field_3750 = client;
    }

    public void method_2981() {
    }

    public int method_2984() {
        return field_3749.size();
    }

    public class_642 method_2982(int index) {
        return field_3749.get(index);
    }

    public void method_2987() {
    }

    public void method_2983(class_642 serverInfo) {
        if (!this.field_3749.remove(serverInfo)) {
            this.field_39438.remove(serverInfo);
        }
    }

    public void method_2980(int index, class_642 serverInfo) {
        this.field_3749.set(index, serverInfo);
    }

    public void method_2985(int index1, int index2) {
        class_642 first = this.field_3749.get(index1);
        this.field_3749.set(index1, this.field_3749.get(index2));
        this.field_3749.set(index2, first);
    }
}
