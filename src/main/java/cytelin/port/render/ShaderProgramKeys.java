/*
 * Predefined keys for three basic shader programs, each pairing a config ID in the cytelin
 * namespace with a vertex format and the same defines value. ShaderProgram looks up that ID's
 * string form in programs.json.
 */
package cytelin.port.render;

import net.minecraft.class_10149;
import net.minecraft.class_290;
import net.minecraft.class_2960;

public final class ShaderProgramKeys {
    public static final ShaderProgramKey POSITION_COLOR = new ShaderProgramKey(
            class_2960.method_60655("cytelin", "basic/color"), class_290.field_1576, class_10149.field_53930);
    public static final ShaderProgramKey POSITION_TEX_COLOR = new ShaderProgramKey(
            class_2960.method_60655("cytelin", "basic/texture"), class_290.field_1575, class_10149.field_53930);
    public static final ShaderProgramKey RENDERTYPE_LINES = new ShaderProgramKey(
            class_2960.method_60655("cytelin", "basic/lines"), class_290.field_63455, class_10149.field_53930);

    private ShaderProgramKeys() {
    }
}
