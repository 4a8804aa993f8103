/*
 * use binds the program for the stored key through RenderSystem and keeps the handle it returns,
 * and updateUniforms writes the time and an RGBA colour into that handle. use must come before
 * updateUniforms, which reads program without checking it, so calling it first fails on a null
 * program.
 */
package cytelin.utility.sky;

import java.awt.Color;

import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgram;
import cytelin.port.render.ShaderProgramKey;

import net.minecraft.class_10149;
import net.minecraft.class_290;
import net.minecraft.class_2960;

/** Animated sky program of programs.json, drawn over SkyboxRenderer's POSITION_TEXTURE_COLOR sphere. */
public final class SkyShaderProgram {
    private final ShaderProgramKey key;
    private ShaderProgram program;

    public SkyShaderProgram(class_2960 id) {
        this.key = new ShaderProgramKey(id, class_290.field_1575, class_10149.field_53930);
    }

    public void use() {
        program = RenderSystem.setShader(key);
    }

    /** Call after use(); time in seconds. */
    public void updateUniforms(float time, Color color) {
        program.getUniform("time").set(time);
        // Each channel is scaled to 0..1, so 255 becomes 1.0 and 128 about 0.502.
        program.getUniform("baseColor").set(color.getRed() / 255f, color.getGreen() / 255f,
                color.getBlue() / 255f, color.getAlpha() / 255f);
    }
}
