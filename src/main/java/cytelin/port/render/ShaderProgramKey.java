/*
 * Record equality over these three fields makes it the ShaderProgram cache key.
 */
package cytelin.port.render;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.class_10149;
import net.minecraft.class_2960;

public record ShaderProgramKey(class_2960 configId, VertexFormat vertexFormat, class_10149 defines) {
}
