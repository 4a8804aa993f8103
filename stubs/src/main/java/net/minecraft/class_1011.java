// Stand-in for Minecraft's NativeImage (intermediary class_1011): only the members this project calls.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4324(ByteBuffer buffer) throws IOException {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(bytes));
        // Data that ImageIO cannot decode gives a 0x0 image here, whereas the game's
        // NativeImage.read throws IOException.
        if (decoded == null) {
            return new class_1011(0, 0, true);
        }
        class_1011 image = new class_1011(decoded.getWidth(), decoded.getHeight(), true);
        decoded.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    public void method_61941(int x, int y, int argb) {
        pixels[x + y * width] = argb;
    }
}
