/*
 * Draws a hat made of small colored cubes, read from a JSON model, at a body part of the player.
 * loadModel fills modelData from a resource, or with an eight-cube ring when that fails, and
 * clears needsLoading. WinterHatFeatureRenderer calls loadModel while the flag is set, then
 * positions the pose and calls renderStaticPixels and renderFrameAnimations, which hand each voxel
 * to drawVoxel. onEnable sets the flag again, so re-enabling rereads the model, and the renderer
 * reads the public tuning fields and advances lastRotation and lastFrameTime every frame.
 */
package cytelin.ui.cosmetic.impl.hats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import cytelin.CyteLin;
import cytelin.port.render.CosmeticRenderers;
import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class WinterHat extends BaseCape {
    /**
     * The renderer adds elapsedSeconds * rotationSpeed * 50 degrees per frame, so 1.0 turns 50
     * degrees a second and the default 0 keeps the hat still.
     */
    public float rotationSpeed = 0.0f;
    /**
     * Uniform scale applied after the Y flip: with 0.05, a voxel coordinate of 1 ends up 0.05
     * units from the attach point.
     */
    public float modelScale = 0.05f;
    public float yOffset = 0.88f;
    /**
     * Affects only static voxels; animation frames always use their own colors.
     */
    public boolean rainbow = false;
    public String currentModelFile = "custom_model.json";
    /**
     * Package-private so the renderer can read it; the renderer draws nothing while it is null.
     */
    WinterHatModel modelData;
    /**
     * lastRotation accumulates degrees across frames, and lastFrameTime marks the last rendered
     * frame, so the first step covers the time since construction.
     */
    float lastRotation = 0.0f;
    long lastFrameTime = System.currentTimeMillis();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final class_2960 WHITE_TEXTURE = class_2960.method_60655("minecraft", "textures/misc/white.png");
    private WinterHatFeatureRenderer customRenderer;
    /**
     * Set by onEnable and by the renderer's constructor, cleared only once loadModel has produced
     * a model; while true, the renderer calls loadModel every frame.
     */
    boolean needsLoading = true;

    public WinterHat() {
        super("juniper_fox", "juniper_cape", CosmeticType.HAT);
    }

    /**
     * A missing resource or any exception while reading or parsing falls back to
     * createDefaultModel. When the resource manager is not yet available, it returns with
     * needsLoading still true, so the next frame tries again.
     */
    void loadModel(String fileName) {
        try {
            if (class_310.method_1551().method_1478() == null) {
                return;
            }
            class_2960 modelId = CyteLin.id("cosmetics/hats/" + fileName);
            Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(modelId);
            if (resource.isEmpty()) {
                createDefaultModel();
                return;
            }
            try (InputStream stream = resource.get().method_14482();
                    InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                // If Gson returns null (for example, on an empty file), modelData becomes null
                // with needsLoading cleared, and nothing is drawn.
                Type type = new TypeToken<WinterHatModel>() {
                }.getType();
                modelData = GSON.fromJson(reader, type);
                needsLoading = false;
            }
        } catch (Exception e) {
            createDefaultModel();
        }
    }

    /**
     * Builds a ring of eight #00FFCC voxels on the unit circle at y = 0, one every 45 degrees: i =
     * 2 gives 90 degrees, so x ≈ 0 and z = 1. needsLoading is cleared so the fallback stays.
     */
    private void createDefaultModel() {
        needsLoading = false;
        modelData = new WinterHatModel();
        for (int i = 0; i < 8; i++) {
            WinterHatVoxel p = new WinterHatVoxel();
            double a = Math.toRadians(i * 45);
            p.x = (float) Math.cos(a);
            p.z = (float) Math.sin(a);
            p.y = 0;
            p.color = "#00FFCC";
            modelData.pixels.add(p);
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }
    @Override
    public void onEnable() {
        super.onEnable();
        // Makes the next rendered frame reload the model file.
        needsLoading = true;
    }
    /**
     * Emits a cube of six faces, four vertices each, centered on the current pose origin. Half the
     * edge is baseSize * size * 10, so the defaults 0.1 and 1.0 give half = 1, a cube 2 units wide
     * before modelScale. Every vertex gets the same color, alpha 0.8, corner UVs, the given
     * overlay and light, and its face normal.
     */
    private void drawVoxel(class_4587 ms, class_4588 buffer, WinterHatVoxel pixel, int index, int light, int overlay,
            boolean useRainbow) {
        Matrix4f matrix = ms.method_23760().method_23761();
        float half = modelData.baseSize * pixel.size * 10f;
        int rgb;
        if (useRainbow) {
            // Hue cycles every 5000 ms and shifts by 0.05 per voxel index: at 2500 ms, voxel 4
            // gets 0.5 + 0.2 = 0.7. HSBtoRGB uses only the fractional part, so sums above 1 wrap.
            rgb = Color.HSBtoRGB(((System.currentTimeMillis() % 5000) / 5000f) + (index * 0.05f), 0.8f, 1.0f);
        } else {
            // Expects six hex digits with an optional '#': "#00FFCC" gives 0x00FFCC, so r = 0, g =
            // 1 and b = 0.8 below.
            rgb = Integer.parseInt(pixel.color.replace("#", ""), 16);
        }
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;
        float alpha = 0.8f;

        // Each face normal is passed through the pose's normal matrix so it turns with the
        // renderer's rotations and Y flip.
        Matrix3f normalMatrix = ms.method_23760().method_23762();
        Vector3f backNormal = new Vector3f(0, 0, -1);
        normalMatrix.transform(backNormal);
        buffer.method_22918(matrix, -half, -half, -half).method_22915(r, g, b, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(backNormal.x(), backNormal.y(), backNormal.z());
        buffer.method_22918(matrix, half, -half, -half).method_22915(r, g, b, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(backNormal.x(), backNormal.y(), backNormal.z());
        buffer.method_22918(matrix, half, half, -half).method_22915(r, g, b, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(backNormal.x(), backNormal.y(), backNormal.z());
        buffer.method_22918(matrix, -half, half, -half).method_22915(r, g, b, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(backNormal.x(), backNormal.y(), backNormal.z());

        Vector3f frontNormal = new Vector3f(0, 0, 1);
        normalMatrix.transform(frontNormal);
        buffer.method_22918(matrix, -half, -half, half).method_22915(r, g, b, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(frontNormal.x(), frontNormal.y(), frontNormal.z());
        buffer.method_22918(matrix, -half, half, half).method_22915(r, g, b, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(frontNormal.x(), frontNormal.y(), frontNormal.z());
        buffer.method_22918(matrix, half, half, half).method_22915(r, g, b, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(frontNormal.x(), frontNormal.y(), frontNormal.z());
        buffer.method_22918(matrix, half, -half, half).method_22915(r, g, b, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(frontNormal.x(), frontNormal.y(), frontNormal.z());

        Vector3f leftNormal = new Vector3f(-1, 0, 0);
        normalMatrix.transform(leftNormal);
        buffer.method_22918(matrix, -half, -half, -half).method_22915(r, g, b, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(leftNormal.x(), leftNormal.y(), leftNormal.z());
        buffer.method_22918(matrix, -half, half, -half).method_22915(r, g, b, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(leftNormal.x(), leftNormal.y(), leftNormal.z());
        buffer.method_22918(matrix, -half, half, half).method_22915(r, g, b, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(leftNormal.x(), leftNormal.y(), leftNormal.z());
        buffer.method_22918(matrix, -half, -half, half).method_22915(r, g, b, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(leftNormal.x(), leftNormal.y(), leftNormal.z());

        Vector3f rightNormal = new Vector3f(1, 0, 0);
        normalMatrix.transform(rightNormal);
        buffer.method_22918(matrix, half, -half, -half).method_22915(r, g, b, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(rightNormal.x(), rightNormal.y(), rightNormal.z());
        buffer.method_22918(matrix, half, -half, half).method_22915(r, g, b, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(rightNormal.x(), rightNormal.y(), rightNormal.z());
        buffer.method_22918(matrix, half, half, half).method_22915(r, g, b, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(rightNormal.x(), rightNormal.y(), rightNormal.z());
        buffer.method_22918(matrix, half, half, -half).method_22915(r, g, b, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(rightNormal.x(), rightNormal.y(), rightNormal.z());

        Vector3f bottomNormal = new Vector3f(0, -1, 0);
        normalMatrix.transform(bottomNormal);
        buffer.method_22918(matrix, -half, -half, -half).method_22915(r, g, b, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(bottomNormal.x(), bottomNormal.y(), bottomNormal.z());
        buffer.method_22918(matrix, -half, -half, half).method_22915(r, g, b, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(bottomNormal.x(), bottomNormal.y(), bottomNormal.z());
        buffer.method_22918(matrix, half, -half, half).method_22915(r, g, b, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(bottomNormal.x(), bottomNormal.y(), bottomNormal.z());
        buffer.method_22918(matrix, half, -half, -half).method_22915(r, g, b, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(bottomNormal.x(), bottomNormal.y(), bottomNormal.z());

        Vector3f topNormal = new Vector3f(0, 1, 0);
        normalMatrix.transform(topNormal);
        buffer.method_22918(matrix, -half, half, -half).method_22915(r, g, b, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(topNormal.x(), topNormal.y(), topNormal.z());
        buffer.method_22918(matrix, half, half, -half).method_22915(r, g, b, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(topNormal.x(), topNormal.y(), topNormal.z());
        buffer.method_22918(matrix, half, half, half).method_22915(r, g, b, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(topNormal.x(), topNormal.y(), topNormal.z());
        buffer.method_22918(matrix, -half, half, half).method_22915(r, g, b, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(topNormal.x(), topNormal.y(), topNormal.z());
    }

    /**
     * Draws every entry of modelData.pixels through one consumer from the white texture layer. The
     * index passed to drawVoxel sets the rainbow offset.
     */
    void renderStaticPixels(class_4587 ms, class_4597 vertexConsumers, int light, int overlay) {
        if (modelData.pixels == null || modelData.pixels.isEmpty())
            return;
        class_4588 consumer = vertexConsumers.method_73477(
                class_12249.method_76000(CosmeticRenderers.whiteTexture()));
        for (int i = 0; i < modelData.pixels.size(); i++) {
            WinterHatVoxel p = modelData.pixels.get(i);
            // Each translation is undone after its voxel, so every offset is relative to the
            // attach pose, not to the previous voxel.
            ms.method_22903();
            ms.method_46416(p.x, p.y, p.z);
            drawVoxel(ms, consumer, p, i, light, overlay, rainbow);
            ms.method_22909();
        }
    }

    /**
     * Picks one frame per animation from wall-clock time and draws its voxels after the static
     * ones. All animations play at once, and those with no frames are skipped.
     */
    void renderFrameAnimations(class_4587 ms, class_4597 vertexConsumers, int light, int overlay) {
        if (modelData.animations == null || modelData.animations.isEmpty())
            return;
        class_4588 consumer = vertexConsumers.method_73477(
                class_12249.method_76000(CosmeticRenderers.whiteTexture()));
        long time = System.currentTimeMillis();
        for (WinterHatAnimation anim : modelData.animations) {
            if (anim.frames == null || anim.frames.isEmpty())
                continue;
            // An fps of zero or below counts as 1. A frame lasts 3000 / fps ms, so fps 10 gives
            // 300 ms frames and four frames a 1200 ms cycle.
            float fps = anim.fps > 0 ? anim.fps : 1f;
            float frameDuration = 3000f / fps;
            float duration = frameDuration * anim.frames.size();
            float progress;
            // Looping: at time % 1200 = 700, progress ≈ 0.583, so the frame index is 2.
            // Non-looping: over twice the duration, the frames play once and the last frame is
            // held for the second half.
            if (anim.loop) {
                long loopTime = time % ((long) duration);
                progress = loopTime / duration;
            } else {
                long doubleDuration = (long) (duration * 2);
                long cycleTime = time % doubleDuration;
                if (cycleTime > duration) {
                    progress = 1f;
                } else {
                    progress = cycleTime / duration;
                }
            }
            // min keeps progress 1 in range: 1 * 4 = 4 clamps to frame 3.
            int frameIndex = Math.min((int) (progress * anim.frames.size()), anim.frames.size() - 1);
            WinterHatFrame frame = anim.frames.get(frameIndex);
            if (frame.voxels == null)
                continue;
            for (int i = 0; i < frame.voxels.size(); i++) {
                WinterHatVoxel p = frame.voxels.get(i);
                ms.method_22903();
                ms.method_46416(p.x, p.y, p.z);
                // The index counts within the frame and rainbow is off, so animated voxels keep
                // their own colors.
                drawVoxel(ms, consumer, p, i, light, overlay, false);
                ms.method_22909();
            }
        }
    }
}
