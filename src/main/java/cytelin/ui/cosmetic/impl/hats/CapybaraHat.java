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

public class CapybaraHat extends BaseCape {

    public float rotationSpeed = 0.0f;
    public float modelScale = 0.08f;
    public float yOffset = 1.15f;
    public boolean rainbow = false;
    /**
     * Default model file name; loadModel prefixes any name it receives with cosmetics/hats/.
     */
    public String currentModelFile = "custom_model.json";

    CapybaraHatModelData modelData;
    float lastRotation = 0;
    long lastFrameTime = System.currentTimeMillis();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final class_2960 WHITE_TEXTURE = class_2960.method_60655("minecraft", "textures/misc/white.png");

    private CapybaraHatLayer customRenderer;
    /**
     * Stays true until a JSON parse succeeds or the fallback model is built.
     */
    boolean needsLoading = true;

    public CapybaraHat() {
        super("head/santa", "capybara_hat", CosmeticType.HAT);
        this.imgWidth = 50;
        this.imgHeight = 60;
    }

    void loadModel(String fileName) {
        try {
            // With no resource manager yet, the method returns with modelData and needsLoading
            // unchanged, so a later call can try again.
            if (class_310.method_1551().method_1478() == null) return;

            class_2960 mid = CyteLin.id("cosmetics/hats/" + fileName);
            Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(mid);

            // A missing file yields the default ring instead of leaving modelData unset.
            if (res.isEmpty()) {
                createDefaultModel();
                return;
            }

            // Try-with-resources closes the reader and the stream even if parsing throws, and any
            // exception, malformed JSON included, ends in the default model.
            try (InputStream in = res.get().method_14482();
                 InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Type t = new TypeToken<CapybaraHatModelData>() {}.getType();
                modelData = GSON.fromJson(rd, t);
                needsLoading = false;
            }
        } catch (Exception e) {
            createDefaultModel();
        }
    }

    private void createDefaultModel() {
        // Clearing the flag here marks loading as settled, even though the model is only the
        // fallback.
        needsLoading = false;
        modelData = new CapybaraHatModelData();
        // Places eight voxels at 45 degree steps on the unit circle at y 0; for example, i 2 gives
        // 90 degrees, so x is about 0 and z is 1.
        for (int i = 0; i < 8; i++) {
            CapybaraHatPixel p = new CapybaraHatPixel();
            double rad = Math.toRadians(i * 45);
            p.x = (float) Math.cos(rad);
            p.z = (float) Math.sin(rad);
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
        needsLoading = true;
    }

    private void drawVoxel(class_4587 ms, class_4588 b, CapybaraHatPixel p, int index, int light, int overlay, boolean useRainbow) {
        Matrix4f mat = ms.method_23760().method_23761();
        // s is the half-edge, since corners lie at plus or minus s; with baseSize 0.01 and size 1,
        // s is 0.1 and the cube is 0.2 wide.
        float s = modelData.baseSize * p.size * 10.0f;
        int c;

        if (useRainbow) {
            long time = System.currentTimeMillis();
            // The hue loops every 5000 ms and each index adds 0.05 so neighbouring voxels differ;
            // HSBtoRGB keeps only the fractional part of a hue above 1.
            c = Color.HSBtoRGB((time % 5000L) / 5000.0F + index * 0.05F, 0.8f, 1.0f);
        } else {
            // Colour strings are hex RGB with an optional #. For example, #00FFCC gives red 0,
            // green 1.0 and blue 0.8, while a non-hex string throws NumberFormatException.
            c = Integer.parseInt(p.color.replace("#", ""), 16);
        }

        float rd = ((c >> 16) & 0xFF) / 255f;
        float gd = ((c >> 8) & 0xFF) / 255f;
        float bd = (c & 0xFF) / 255f;
        // Every face uses a fixed alpha of 0.8, whatever the source colour.
        float alpha = 0.8f;

        // Face normals pass through the pose's normal matrix so lighting follows any rotation or
        // scale on the stack.
        Matrix3f normal = ms.method_23760().method_23762();

        Vector3f n0 = new Vector3f(0, 0, -1);
        normal.transform(n0);
        // Each face is four corners with texture coordinates 0..1 plus overlay, light and the
        // transformed normal. The faces follow in the order -Z, +Z, -X, +X, -Y, +Y, giving 24
        // vertices per voxel.
        b.method_22918(mat, -s, -s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(n0.x(), n0.y(), n0.z());
        b.method_22918(mat, s, -s, -s).method_22915(rd, gd, bd, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(n0.x(), n0.y(), n0.z());
        b.method_22918(mat, s, s, -s).method_22915(rd, gd, bd, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(n0.x(), n0.y(), n0.z());
        b.method_22918(mat, -s, s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(n0.x(), n0.y(), n0.z());

        Vector3f n1 = new Vector3f(0, 0, 1);
        normal.transform(n1);
        b.method_22918(mat, -s, -s, s).method_22915(rd, gd, bd, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(n1.x(), n1.y(), n1.z());
        b.method_22918(mat, -s, s, s).method_22915(rd, gd, bd, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(n1.x(), n1.y(), n1.z());
        b.method_22918(mat, s, s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(n1.x(), n1.y(), n1.z());
        b.method_22918(mat, s, -s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(n1.x(), n1.y(), n1.z());

        Vector3f n2 = new Vector3f(-1, 0, 0);
        normal.transform(n2);
        b.method_22918(mat, -s, -s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(n2.x(), n2.y(), n2.z());
        b.method_22918(mat, -s, s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(n2.x(), n2.y(), n2.z());
        b.method_22918(mat, -s, s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(n2.x(), n2.y(), n2.z());
        b.method_22918(mat, -s, -s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(n2.x(), n2.y(), n2.z());

        Vector3f n3 = new Vector3f(1, 0, 0);
        normal.transform(n3);
        b.method_22918(mat, s, -s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(n3.x(), n3.y(), n3.z());
        b.method_22918(mat, s, -s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(n3.x(), n3.y(), n3.z());
        b.method_22918(mat, s, s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(n3.x(), n3.y(), n3.z());
        b.method_22918(mat, s, s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(n3.x(), n3.y(), n3.z());

        Vector3f n4 = new Vector3f(0, -1, 0);
        normal.transform(n4);
        b.method_22918(mat, -s, -s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(n4.x(), n4.y(), n4.z());
        b.method_22918(mat, -s, -s, s).method_22915(rd, gd, bd, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(n4.x(), n4.y(), n4.z());
        b.method_22918(mat, s, -s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(n4.x(), n4.y(), n4.z());
        b.method_22918(mat, s, -s, -s).method_22915(rd, gd, bd, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(n4.x(), n4.y(), n4.z());

        Vector3f n5 = new Vector3f(0, 1, 0);
        normal.transform(n5);
        b.method_22918(mat, -s, s, -s).method_22915(rd, gd, bd, alpha).method_22913(0, 0).method_22922(overlay).method_60803(light).method_22914(n5.x(), n5.y(), n5.z());
        b.method_22918(mat, s, s, -s).method_22915(rd, gd, bd, alpha).method_22913(1, 0).method_22922(overlay).method_60803(light).method_22914(n5.x(), n5.y(), n5.z());
        b.method_22918(mat, s, s, s).method_22915(rd, gd, bd, alpha).method_22913(1, 1).method_22922(overlay).method_60803(light).method_22914(n5.x(), n5.y(), n5.z());
        b.method_22918(mat, -s, s, s).method_22915(rd, gd, bd, alpha).method_22913(0, 1).method_22922(overlay).method_60803(light).method_22914(n5.x(), n5.y(), n5.z());
    }

    void renderStaticPixels(class_4587 ms, class_4597 buf, int light, int overlay) {
        // Returns without drawing when the model has no pixels; modelData itself must already be
        // non-null.
        if (modelData.pixels == null || modelData.pixels.isEmpty()) return;

        // One white-texture buffer serves every voxel, so the visible colour comes only from the
        // vertex colours.
        class_4588 b = buf.method_73477(class_12249.method_76000(CosmeticRenderers.whiteTexture()));

        for (int i = 0; i < modelData.pixels.size(); i++) {
            CapybaraHatPixel p = modelData.pixels.get(i);
            // Pushing before the translation and popping after it keeps each voxel at its own
            // offset instead of adding up the offsets of earlier voxels.
            ms.method_22903();
            ms.method_46416(p.x, p.y, p.z);
            // The pixel index feeds the rainbow hue offset, and the rainbow field decides whether
            // that colouring applies.
            drawVoxel(ms, b, p, i, light, overlay, rainbow);
            ms.method_22909();
        }
    }

    void renderFrameAnimations(class_4587 ms, class_4597 buf, int light, int overlay) {
        if (modelData.animations == null || modelData.animations.isEmpty()) return;

        class_4588 b = buf.method_73477(class_12249.method_76000(CosmeticRenderers.whiteTexture()));
        long now = System.currentTimeMillis();

        for (CapybaraHatAnimation anim : modelData.animations) {
            // Animations without frames are skipped; all others are drawn together in the same
            // pass.
            if (anim.frames == null || anim.frames.isEmpty()) continue;

            // A non-positive fps falls back to 1 so the division below stays finite.
            float fps = anim.fps > 0 ? anim.fps : 1.0f;
            // Each frame lasts 3000/fps ms; for example, fps 3 with 4 frames gives 1000 ms frames
            // and a 4000 ms cycle.
            float frameDuration = 3000.0f / fps;
            float cycleDuration = frameDuration * anim.frames.size();

            float t;
            if (anim.loop) {
                // Looping wraps every cycle: with a 4000 ms cycle and now % 4000 at 2500, t is
                // 0.625 and frame 2 shows.
                long timeInLoop = (long)(now % (long)cycleDuration);
                t = timeInLoop / cycleDuration;
            } else {
                // Non-looping animations play through one cycle, hold t at 1 for a second cycle,
                // and then restart, so the last frame stays up for the second half.
                long totalCycle = (long)(cycleDuration * 2.0f);
                long timeInCycle = (long)(now % (long)totalCycle);
                if (timeInCycle > cycleDuration) {
                    t = 1.0f;
                } else {
                    t = timeInCycle / cycleDuration;
                }
            }

            // Clamping to the last index covers t equal to 1, which would otherwise index one past
            // the end.
            int frameIndex = Math.min((int)(t * anim.frames.size()), anim.frames.size() - 1);
            CapybaraHatVoxels frame = anim.frames.get(frameIndex);

            // A frame without a voxel list draws nothing for this animation on this pass.
            if (frame.voxels == null) continue;

            for (int i = 0; i < frame.voxels.size(); i++) {
                CapybaraHatPixel p = frame.voxels.get(i);
                ms.method_22903();
                ms.method_46416(p.x, p.y, p.z);
                // Animation voxels always use their own colour; the rainbow flag affects only
                // static pixels.
                drawVoxel(ms, b, p, i, light, overlay, false);
                ms.method_22909();
            }
        }
    }
}
