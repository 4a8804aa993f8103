/*
 * Builds a small tank out of colored unit cubes and renders it as a hat cosmetic. The constructor
 * registers the cosmetic as "tank_hat" with type HAT and fills the voxel list once through
 * buildTank. Each frame, TankHatLayer reads the list and the tuning fields, advances lastRotation
 * and lastFrameTime, and sets up the transform. It then calls renderVoxels, which moves to each
 * voxel in turn and has drawVoxel emit six colored quads around it. Voxel coordinates are in cube
 * units and only reach world size through the layer's modelScale.
 */
package cytelin.ui.cosmetic.impl.hats;

import java.util.ArrayList;
import java.util.List;

import cytelin.port.render.CosmeticRenderers;
import cytelin.ui.cosmetic.api.BaseCape;
import cytelin.ui.cosmetic.type.CosmeticType;

import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class TankHat extends BaseCape {
    /**
     * Spin rate factor: TankHatLayer multiplies it by 50 to get degrees per second, so 2.0 turns
     * 100 degrees each second.
     */
    public float rotationSpeed = 2.0F;
    /**
     * Uniform scale applied after the y flip, so a unit cube ends up 0.045 on a side, and the
     * 8-cube track length spans 0.36.
     */
    public float modelScale = 0.045F;
    /**
     * Added after the layer's fixed -1.5 and before the spin, flip and scale, so it is in unscaled
     * units: the default 0.75 gives a net shift of -0.75.
     */
    public float yOffset = 0.75F;
    public boolean rainbow = false;

    /**
     * Filled by buildTank in the constructor; TankHatLayer and renderVoxels both check it for null
     * or empty before drawing.
     */
    List<TankHatVoxel> voxels;
    /**
     * Spin angle in degrees, grown by TankHatLayer each frame; the shown code never wraps it back
     * into 0..360.
     */
    float lastRotation = 0.0F;
    /**
     * Set at construction, so the first rendered frame's elapsed time covers everything since the
     * hat was created.
     */
    long lastFrameTime = System.currentTimeMillis();
    private static final class_2960 WHITE_TEXTURE = class_2960.method_60655("minecraft", "textures/misc/white.png");

    private TankHatLayer customRenderer;

    public TankHat() {
        super("tank_hat", "TankHat", CosmeticType.HAT);
        buildTank();
    }

    /**
     * Lays out 162 cubes on whole and half-step positions: x spans -3..3 across the tracks, z runs
     * from -5 at the barrel tip to 3 at the track ends, and y from 0 to 3. Half-step cubes overlap
     * their neighbours by half a cube, since each cube has size 1.
     */
    private void buildTank() {
        this.voxels = new ArrayList<>();

        // Colors are packed as 0xAARRGGBB; drawVoxel reads only the low three bytes and draws
        // every cube at full alpha.
        int colorBody = 0xFF4A7D2C;
        int colorRim = 0xFF5A9D3C;
        int colorTrack = 0xFF222222;
        int colorDetail = 0xFF555555;
        int colorShade = 0xFF666666;
        int colorDark = 0xFF444444;

        // Hull: 5 × 6 × 2 = 60 cubes covering x -2..2 and z -3..2, two layers high.
        for (int x = -2; x <= 2; x++) {
            for (int z = -3; z <= 2; z++) {
                for (int y = 0; y <= 1; y++) {
                    addVoxel(x, y, z, colorBody);
                }
            }
        }

        // Turret: a 3 × 3 block, two layers high, on top of the hull, 18 cubes.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                addVoxel(x, 2, z, colorRim);
                addVoxel(x, 3, z, colorRim);
            }
        }

        // Barrel runs toward negative z at y 2.5 from z -2 to -4, capped at z -5 by three darker
        // cubes stacked from y 2 to y 3.
        addVoxel(0, 2.5f, -2, colorShade);
        addVoxel(0, 2.5f, -3, colorShade);
        addVoxel(0, 2.5f, -4, colorShade);
        addVoxel(0, 2, -5, colorDark);
        addVoxel(0, 2.5f, -5, colorDark);
        addVoxel(0, 3, -5, colorDark);

        // Two cubes on the barrel line at y 1.5, each half inside the hull's top layer.
        addVoxel(0, 1.5f, -2, colorDetail);
        addVoxel(0, 1.5f, -3, colorDetail);

        // Tracks: columns at x = ±3, two high, running z -4..3, one cube past the hull at each
        // end; 8 × 4 = 32 cubes.
        for (int z = -4; z <= 3; z++) {
            addVoxel(-3, 0, z, colorTrack);
            addVoxel(-3, 1, z, colorTrack);
            addVoxel(3, 0, z, colorTrack);
            addVoxel(3, 1, z, colorTrack);
        }

        // Cubes at x = ±2.5 lie half in the hull edge and half in the track column; this loop adds
        // 12 at y 0.5 and the next adds 12 at y 1.5.
        for (int z = -3; z <= 2; z++) {
            addVoxel(-2.5f, 0.5f, z, colorDetail);
            addVoxel(2.5f, 0.5f, z, colorDetail);
        }

        for (int z = -3; z <= 2; z++) {
            addVoxel(-2.5f, 1.5f, z, colorDetail);
            addVoxel(2.5f, 1.5f, z, colorDetail);
        }

        // The cube at y 0.5 overlaps both track cubes in its column, half of each.
        for (int z = -3; z <= 2; z++) {
            addVoxel(-3, 0.5f, z, colorDark);
            addVoxel(3, 0.5f, z, colorDark);
        }

        // Track-colored cubes at the hull's four corner columns (x ±2, z -3 and z 2), both layers,
        // 8 in all.
        addVoxel(-2, 0, -3, colorTrack);
        addVoxel(-2, 1, -3, colorTrack);
        addVoxel(2, 0, -3, colorTrack);
        addVoxel(2, 1, -3, colorTrack);

        addVoxel(-2, 0, 2, colorTrack);
        addVoxel(-2, 1, 2, colorTrack);
        addVoxel(2, 0, 2, colorTrack);
        addVoxel(2, 1, 2, colorTrack);
    }

    /**
     * Stores the position in cube units; size keeps its default of 1.
     */
    private void addVoxel(float x, float y, float z, int color) {
        TankHatVoxel voxel = new TankHatVoxel();
        voxel.x = x;
        voxel.y = y;
        voxel.z = z;
        voxel.color = color;
        this.voxels.add(voxel);
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    @Override
    public void onEnable() {
        super.onEnable();
    }

    /**
     * Emits six faces of four vertices each, 24 in all. Each vertex carries position, color,
     * texture coordinate, overlay, light and normal. Positions go through the current pose matrix
     * and each face normal through the normal matrix, so shading follows the head angles and the
     * spin. Texture coordinates cover 0..1 on every face, so the whole bound texture is stretched
     * across it and tinted by the vertex color.
     */
    private void drawVoxel(class_4587 ms, class_4588 buffer, TankHatVoxel pixel, int index, int light, int overlay) {
        Matrix4f pose = ms.method_23760().method_23761();
        // A size of 1 gives half = 0.5, so the cube spans -0.5..0.5 around the translated origin.
        float half = pixel.size * 0.5F;

        int color = pixel.color;
        // Channel extraction: for 0xFF808080, each of red, green and blue is 128/255 ≈ 0.502; the
        // top byte is not read.
        float red = (float)(color >> 16 & 255) / 255.0F;
        float green = (float)(color >> 8 & 255) / 255.0F;
        float blue = (float)(color & 255) / 255.0F;
        float alpha = 1.0F;
        Matrix3f normalMatrix = ms.method_23760().method_23762();

        // Each face gets a fresh vector because JOML's transform writes its result back into the
        // vector it is given.
        Vector3f normalBack = new Vector3f(0.0F, 0.0F, -1.0F);
        normalMatrix.transform(normalBack);
        buffer.method_22918(pose, -half, -half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalBack.x(), normalBack.y(), normalBack.z());
        buffer.method_22918(pose, half, -half, -half).method_22915(red, green, blue, alpha).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalBack.x(), normalBack.y(), normalBack.z());
        buffer.method_22918(pose, half, half, -half).method_22915(red, green, blue, alpha).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalBack.x(), normalBack.y(), normalBack.z());
        buffer.method_22918(pose, -half, half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalBack.x(), normalBack.y(), normalBack.z());

        Vector3f normalFront = new Vector3f(0.0F, 0.0F, 1.0F);
        normalMatrix.transform(normalFront);
        buffer.method_22918(pose, -half, -half, half).method_22915(red, green, blue, alpha).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalFront.x(), normalFront.y(), normalFront.z());
        buffer.method_22918(pose, -half, half, half).method_22915(red, green, blue, alpha).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalFront.x(), normalFront.y(), normalFront.z());
        buffer.method_22918(pose, half, half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalFront.x(), normalFront.y(), normalFront.z());
        buffer.method_22918(pose, half, -half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalFront.x(), normalFront.y(), normalFront.z());

        Vector3f normalLeft = new Vector3f(-1.0F, 0.0F, 0.0F);
        normalMatrix.transform(normalLeft);
        buffer.method_22918(pose, -half, -half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalLeft.x(), normalLeft.y(), normalLeft.z());
        buffer.method_22918(pose, -half, half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalLeft.x(), normalLeft.y(), normalLeft.z());
        buffer.method_22918(pose, -half, half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalLeft.x(), normalLeft.y(), normalLeft.z());
        buffer.method_22918(pose, -half, -half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalLeft.x(), normalLeft.y(), normalLeft.z());

        Vector3f normalRight = new Vector3f(1.0F, 0.0F, 0.0F);
        normalMatrix.transform(normalRight);
        buffer.method_22918(pose, half, -half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalRight.x(), normalRight.y(), normalRight.z());
        buffer.method_22918(pose, half, -half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalRight.x(), normalRight.y(), normalRight.z());
        buffer.method_22918(pose, half, half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalRight.x(), normalRight.y(), normalRight.z());
        buffer.method_22918(pose, half, half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalRight.x(), normalRight.y(), normalRight.z());

        Vector3f normalDown = new Vector3f(0.0F, -1.0F, 0.0F);
        normalMatrix.transform(normalDown);
        buffer.method_22918(pose, -half, -half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalDown.x(), normalDown.y(), normalDown.z());
        buffer.method_22918(pose, -half, -half, half).method_22915(red, green, blue, alpha).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalDown.x(), normalDown.y(), normalDown.z());
        buffer.method_22918(pose, half, -half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalDown.x(), normalDown.y(), normalDown.z());
        buffer.method_22918(pose, half, -half, -half).method_22915(red, green, blue, alpha).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalDown.x(), normalDown.y(), normalDown.z());

        Vector3f normalUp = new Vector3f(0.0F, 1.0F, 0.0F);
        normalMatrix.transform(normalUp);
        buffer.method_22918(pose, -half, half, -half).method_22915(red, green, blue, alpha).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalUp.x(), normalUp.y(), normalUp.z());
        buffer.method_22918(pose, half, half, -half).method_22915(red, green, blue, alpha).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_22914(normalUp.x(), normalUp.y(), normalUp.z());
        buffer.method_22918(pose, half, half, half).method_22915(red, green, blue, alpha).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalUp.x(), normalUp.y(), normalUp.z());
        buffer.method_22918(pose, -half, half, half).method_22915(red, green, blue, alpha).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_22914(normalUp.x(), normalUp.y(), normalUp.z());
    }

    /**
     * Does nothing for a null or empty list. Otherwise it takes one buffer, for the layer built
     * from CosmeticRenderers.whiteTexture(), and reuses it for every cube. Each cube gets its own
     * push, translate and pop, so every offset is measured from the shared hat origin instead of
     * building up from one cube to the next.
     */
    void renderVoxels(class_4587 ms, class_4597 vcp, int light, int overlay) {
        if (this.voxels != null && !this.voxels.isEmpty()) {
            class_4588 buffer = vcp.method_73477(class_12249.method_76000(CosmeticRenderers.whiteTexture()));
            for(int i = 0; i < this.voxels.size(); ++i) {
                TankHatVoxel voxel = (TankHatVoxel)this.voxels.get(i);
                ms.method_22903();
                ms.method_46416(voxel.x, voxel.y, voxel.z);
                this.drawVoxel(ms, buffer, voxel, i, light, overlay);
                ms.method_22909();
            }

        }
    }
}
