/*
 * Cuts a textured rectangle into scattered rectangular pieces in unit space. genCuts picks random
 * sites plus the four corners and samples a 51-by-51 grid. For each grid point it finds the three
 * nearest sites and records an edge to their circumcenter, keeping the edge when that circle's
 * radius is under 1. splitVoronoiRegions turns each edge's midpoint into one randomly sized quad
 * of four vertices whose texture coordinates equal their positions. render generates cuts on first
 * use, then draws the quads scaled to the given size and offset. The range setters affect output
 * only when genCuts runs after them.
 */
package cytelin.utility.math;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Random;

import cytelin.port.render.BufferRenderer;
import cytelin.port.render.RenderSystem;
import cytelin.port.render.ShaderProgramKeys;

import net.minecraft.class_241;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

public class Cutter {
    /**
     * Grouped in fours, one group per piece; render depends on this grouping.
     */
    private final ArrayList<CutterVertex> vertices = new ArrayList<>();
    private final ArrayList<CutterEdge> edges = new ArrayList<>();
    private final Random random = new Random();
    private int minPieces = 5;
    private int maxPieces = 15;
    private float minPieceSize = 0.1f;
    private float maxPieceSize = 0.4f;

    /**
     * Clamps min to at least 1 and max to at least min, so (0, -3) becomes 1 and 1. Returns this
     * for chaining.
     */
    public Cutter setPiecesRange(int min, int max) {
        this.minPieces = Math.max(1, min);
        this.maxPieces = Math.max(minPieces, max);
        return this;
    }

    /**
     * Clamps min to at least 0.01 and max to at least min, so (0.005, 0.002) becomes 0.01 and
     * 0.01.
     */
    public Cutter setPieceSizeRange(float min, float max) {
        this.minPieceSize = Math.max(0.01f, min);
        this.maxPieceSize = Math.max(minPieceSize, max);
        return this;
    }

    /**
     * Discards any earlier cut, so calling this again yields a fresh random layout.
     */
    public Cutter genCuts() {
        vertices.clear();
        edges.clear();

        // Gives minPieces to maxPieces random sites. With the four corners added there are always at
        // least 5, so the three-nearest search always fills.
        int pointCount = minPieces + random.nextInt(maxPieces - minPieces + 1);
        ArrayList<class_241> points = new ArrayList<>();

        for (int i = 0; i < pointCount; i++) {
            points.add(new class_241(random.nextFloat(), random.nextFloat()));
        }

        points.add(new class_241(0.0f, 0.0f));
        points.add(new class_241(0.0f, 1.0f));
        points.add(new class_241(1.0f, 0.0f));
        points.add(new class_241(1.0f, 1.0f));

        createVoronoiDiagram(points);

        splitVoronoiRegions();

        return this;
    }

    private void createVoronoiDiagram(ArrayList<class_241> points) {
        // Steps of 1/50 over 0..50 inclusive give 51 samples per axis, 2601 grid points, and each
        // point scans every site.
        int resolution = 50;

        for (int y = 0; y <= resolution; y++) {
            for (int x = 0; x <= resolution; x++) {
                float px = (float) x / resolution;
                float py = (float) y / resolution;

                class_241 nearest = null;
                class_241 secondNearest = null;
                class_241 thirdNearest = null;

                float minDist = Float.MAX_VALUE;
                float secondMinDist = Float.MAX_VALUE;
                float thirdMinDist = Float.MAX_VALUE;

                for (class_241 point : points) {
                    float dist = (px - point.field_1343) * (px - point.field_1343) +
                                 (py - point.field_1342) * (py - point.field_1342);

                    // This cascade keeps the three smallest squared distances in order. Because
                    // the comparisons are strict, a tie keeps the site that was seen first.
                    if (dist < minDist) {
                        thirdMinDist = secondMinDist;
                        thirdNearest = secondNearest;

                        secondMinDist = minDist;
                        secondNearest = nearest;

                        minDist = dist;
                        nearest = point;
                    } else if (dist < secondMinDist) {
                        thirdMinDist = secondMinDist;
                        thirdNearest = secondNearest;

                        secondMinDist = dist;
                        secondNearest = point;
                    } else if (dist < thirdMinDist) {
                        thirdMinDist = dist;
                        thirdNearest = point;
                    }
                }

                if (nearest != null && secondNearest != null && thirdNearest != null) {
                    class_241 circumcenter = circumcenter(nearest, secondNearest, thirdNearest);
                    if (circumcenter != null) {
                        float dist = (circumcenter.field_1343 - nearest.field_1343) * (circumcenter.field_1343 - nearest.field_1343) +
                                     (circumcenter.field_1342 - nearest.field_1342) * (circumcenter.field_1342 - nearest.field_1342);

                        // Both sides are squared distances. The circumcenter is equally far from
                        // all three sites, so this keeps circles with a radius under 1.
                        if (dist < 1.0f) {
                            edges.add(new CutterEdge(new class_241(px, py), circumcenter));
                        }
                    }
                }
            }
        }
    }

    /**
     * Standard circumcenter formula. d is zero when the three points are collinear, and then the
     * method returns null. For a=(0,0), b=(1,0), c=(0,1): d = 2, ux = (0 + 1·1 + 1·0)/2 = 0.5 and
     * uy = (0 + 1·0 + 1·1)/2 = 0.5, giving (0.5, 0.5).
     */
    private class_241 circumcenter(class_241 a, class_241 b, class_241 c) {
        float d = 2 * (a.field_1343 * (b.field_1342 - c.field_1342) + b.field_1343 * (c.field_1342 - a.field_1342) + c.field_1343 * (a.field_1342 - b.field_1342));
        if (d == 0) return null;

        float ux = ((a.field_1343 * a.field_1343 + a.field_1342 * a.field_1342) * (b.field_1342 - c.field_1342) +
                   (b.field_1343 * b.field_1343 + b.field_1342 * b.field_1342) * (c.field_1342 - a.field_1342) +
                   (c.field_1343 * c.field_1343 + c.field_1342 * c.field_1342) * (a.field_1342 - b.field_1342)) / d;

        float uy = ((a.field_1343 * a.field_1343 + a.field_1342 * a.field_1342) * (c.field_1343 - b.field_1343) +
                   (b.field_1343 * b.field_1343 + b.field_1342 * b.field_1342) * (a.field_1343 - c.field_1343) +
                   (c.field_1343 * c.field_1343 + c.field_1342 * c.field_1342) * (b.field_1343 - a.field_1343)) / d;

        return new class_241(ux, uy);
    }

    /**
     * Each edge yields one quad anchored at the edge midpoint and extending toward +x and +y. A
     * quad can reach past 1 (for example 0.9 + 0.4 = 1.3), and a midpoint can lie outside the unit
     * square because circumcenters can.
     */
    private void splitVoronoiRegions() {
        for (CutterEdge edge : edges) {
            float centerX = (edge.start().field_1343 + edge.end().field_1343) / 2;
            float centerY = (edge.start().field_1342 + edge.end().field_1342) / 2;

            // nextFloat is in [0, 1), so with min 0.1, max 0.4 and a draw of 0.5 the width is
            // 0.5·0.3 + 0.1 = 0.25. The outer min/max only guard the range.
            float pieceWidth = Math.max(minPieceSize, Math.min(maxPieceSize, random.nextFloat() * (maxPieceSize - minPieceSize) + minPieceSize));
            float pieceHeight = Math.max(minPieceSize, Math.min(maxPieceSize, random.nextFloat() * (maxPieceSize - minPieceSize) + minPieceSize));

            // u and v equal x and y, so each piece shows the matching patch of the texture. The
            // order of the four vertices matches the names render reads them under.
            vertices.add(new CutterVertex(centerX, centerY, centerX, centerY));
            vertices.add(new CutterVertex(centerX, centerY + pieceHeight, centerX, centerY + pieceHeight));
            vertices.add(new CutterVertex(centerX + pieceWidth, centerY + pieceHeight, centerX + pieceWidth, centerY + pieceHeight));
            vertices.add(new CutterVertex(centerX + pieceWidth, centerY, centerX + pieceWidth, centerY));
        }
    }

    public void render(class_4587 matrices, float x, float y, float width, float height, class_2960 identifier) {
        // Lazy first-time generation, so a Cutter can be rendered without calling genCuts first.
        if (vertices.isEmpty()) {
            genCuts();
        }

        RenderSystem.setShader(ShaderProgramKeys.POSITION_TEX_COLOR);
        RenderSystem.setShaderTexture(0, identifier);

        // Vertices are written with position, texture coordinates and color in that order,
        // matching the shader set just above.
        class_287 builder = class_289.method_1348().method_60827(VertexFormat.class_5596.field_27382, class_290.field_1575);

        // Each vertex is transformed by the matrix at the moment it is written. Undoing the
        // translation after the loop therefore leaves the caller's stack as it was, without
        // changing the output.
        matrices.method_46416(x, y, 0);

        // The i + 3 bound stops at the last complete group of four.
        for (int i = 0; i + 3 < vertices.size(); i += 4) {
            CutterVertex topLeft = vertices.get(i);
            CutterVertex bottomLeft = vertices.get(i + 1);
            CutterVertex bottomRight = vertices.get(i + 2);
            CutterVertex topRight = vertices.get(i + 3);

            // Unit-space positions are scaled by width and height. The opaque white color leaves
            // the texture colors unchanged.
            builder.method_22918(matrices.method_23760().method_23761(), topLeft.x() * width, topLeft.y() * height, 0).method_22913(topLeft.u(), topLeft.v()).method_1336(255, 255, 255, 255);
            builder.method_22918(matrices.method_23760().method_23761(), bottomLeft.x() * width, bottomLeft.y() * height, 0).method_22913(bottomLeft.u(), bottomLeft.v()).method_1336(255, 255, 255, 255);
            builder.method_22918(matrices.method_23760().method_23761(), bottomRight.x() * width, bottomRight.y() * height, 0).method_22913(bottomRight.u(), bottomRight.v()).method_1336(255, 255, 255, 255);
            builder.method_22918(matrices.method_23760().method_23761(), topRight.x() * width, topRight.y() * height, 0).method_22913(topRight.u(), topRight.v()).method_1336(255, 255, 255, 255);
        }

        matrices.method_46416(-x, -y, 0);

        BufferRenderer.draw(builder.method_60800());
    }
}
