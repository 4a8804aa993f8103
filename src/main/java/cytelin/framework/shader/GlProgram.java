/*
 * A static hook only: it forwards to ShaderProgram.reload, and its private constructor keeps it
 * from being instantiated.
 */
package cytelin.framework.shader;

import cytelin.port.render.ShaderProgram;

public final class GlProgram {
    private GlProgram() {
    }

    /**
     * Runs on every client resource reload: drops the cached programs and pipelines, so the next
     * draw of each program re-reads programs.json and builds its pipelines against the reloaded
     * shader sources.
     */
    public static void loadAndSetupPrograms() {
        ShaderProgram.reload();
    }
}
