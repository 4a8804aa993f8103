// Stand-in for Minecraft's VoxelShape (intermediary class_265): only the members this project calls.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    public class_265() {
        this(List.of());
    }

    public class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /**
     * Yields the listed boxes as given; Minecraft merges them from voxel cells.
     */
    public void method_1089(class_259.class_260 consumer) {
        for (class_238 box : boxes) {
            consumer.consume(box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324);
        }
    }
}
