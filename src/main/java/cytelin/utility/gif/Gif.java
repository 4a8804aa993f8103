/*
 * The loader thread decodes the gif and hands each result to the render thread through the
 * client's execute queue, so frames, textures, complete and start are only changed there. Each
 * decoded image is drawn onto a canvas that follows the gif disposal rules, then copied, encoded
 * as PNG and registered under a texture path owned by this instance. A last queued task sets
 * complete and the start time, and render then picks the frame from the elapsed time modulo the
 * total delay. dispose may run at any point: it stops decoding and frees uploads that arrive
 * later.
 */
package cytelin.utility.gif;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

import cytelin.CyteLin;
import cytelin.systems.render.Render;
import cytelin.systems.render.draw.Texture;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;

/**
 * Animated gif drawn into a rectangle. A daemon thread decodes the resource into full frames and
 * uploads each as a texture; the first frame shows until all are in, then it loops by the frames'
 * delays. A missing or broken resource draws nothing.
 */
public class Gif {
    /**
     * A shared counter gives every instance its own texture folder, so two gifs of the same
     * resource never overwrite each other's textures.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger();

    private final class_2960 id;
    private final String texturePrefix = "dynamic/gif/" + SERIAL.incrementAndGet() + "/";
    /**
     * Touched only on the render thread, where texture registration also happens.
     */
    private final List<GifFrame> frames = new ArrayList<>();
    /**
     * This list stays index-aligned with frames, so textures.get(i) belongs to frames.get(i).
     */
    private final List<class_2960> textures = new ArrayList<>();
    /**
     * It is set by the task that load queues last, behind the upload task of every frame.
     */
    private boolean complete;
    private long start;
    /**
     * It is volatile because the loader thread polls it between frames and after each upload.
     */
    private volatile boolean disposed;
    private float x, y, width, height;

    public Gif(class_2960 id, float x, float y, float width, float height) {
        this.id = id;
        set(x, y, width, height);
        // Decoding starts from the constructor, and render draws nothing until the first frame has
        // been queued in.
        Thread loader = new Thread(this::load, "CyteLin Gif");
        loader.setDaemon(true);
        loader.start();
    }

    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void render(class_332 context) {
        // Nothing is drawn before the first frame arrives, after dispose, or when loading failed
        // before any frame was stored.
        if (frames.isEmpty()) return;
        int index = 0;
        // Until complete is set, index stays 0, so the first frame is held still while the others
        // upload.
        if (complete) {
            long total = 0;
            for (GifFrame frame : frames) total += frame.delay;
            // Every delay is positive, so total is too. For example, delays 100, 100 and 200 give
            // a total of 400, and 250 ms after start leaves 50 once frames 0 and 1 are skipped,
            // which lands on frame 2.
            long time = (System.currentTimeMillis() - start) % total;
            while (time >= frames.get(index).delay) {
                time -= frames.get(index).delay;
                index++;
            }
        }
        Render.drawTexture(context, textures.get(index), x, y, width, height, 0f, Color.WHITE);
    }

    /**
     * Frees the uploaded textures; frames still being uploaded are freed when they arrive.
     */
    public void dispose() {
        disposed = true;
        textures.forEach(Gif::destroy);
        textures.clear();
        // With frames cleared, render draws nothing from now on.
        frames.clear();
    }

    private static void destroy(class_2960 texture) {
        class_310.method_1551().method_1531().method_4615(texture);
    }

    private void load() {
        // Both streams are closed when the try ends, also after a failure.
        try (InputStream stream = open(); ImageInputStream input = ImageIO.createImageInputStream(stream)) {
            // next() throws when no gif reader is installed, and the catch below turns that into
            // an empty gif.
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(input, false);
            // The logical screen size is the base size of the canvas that every frame is drawn
            // onto.
            IIOMetadataNode screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            BufferedImage canvas = null;
            // The loop checks the disposed flag before each frame, so dispose stops decoding at
            // the next frame.
            for (int i = 0; !disposed; i++) {
                BufferedImage image;
                try {
                    image = reader.read(i);
                } catch (IndexOutOfBoundsException end) {
                    break;
                }
                IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode descriptor = child(meta, "ImageDescriptor");
                IIOMetadataNode control = child(meta, "GraphicControlExtension");
                int left = intAttr(descriptor, "imageLeftPosition");
                int top = intAttr(descriptor, "imageTopPosition");
                // The canvas is sized from the first frame only, using the larger of the screen
                // size and that frame's extent; later frames that reach past it are clipped.
                if (canvas == null) {
                    int w = Math.max(intAttr(screen, "logicalScreenWidth"), left + image.getWidth());
                    int h = Math.max(intAttr(screen, "logicalScreenHeight"), top + image.getHeight());
                    canvas = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                }
                // A frame without a control extension leaves the canvas as it was drawn, the same
                // as disposal "none".
                String disposal = control == null ? "none" : control.getAttribute("disposalMethod");
                // restoreToPrevious needs the canvas from before this frame, so the snapshot is
                // taken before drawing.
                BufferedImage previous = "restoreToPrevious".equals(disposal) ? copy(canvas) : null;
                Graphics2D g = canvas.createGraphics();
                g.drawImage(image, left, top, null);
                g.dispose();
                // Delays are in hundredths of a second; 0 or 1 play at 100 ms, as browsers do.
                int delay = control == null ? 0 : intAttr(control, "delayTime") * 10;
                // The canvas is copied so that later frames drawn onto it cannot change this
                // frame's image.
                upload(i, new GifFrame(copy(canvas), delay <= 10 ? 100 : delay));
                // Once the frame is stored, the disposal decides what the next frame starts from:
                // either this frame's rectangle is cleared, or the snapshot taken before it is
                // restored.
                if ("restoreToBackgroundColor".equals(disposal)) {
                    g = canvas.createGraphics();
                    g.setComposite(AlphaComposite.Clear);
                    g.fillRect(left, top, image.getWidth(), image.getHeight());
                    g.dispose();
                } else if (previous != null) {
                    canvas = previous;
                }
            }
        } catch (Throwable ignored) {
            // Keeps whatever frames were decoded before the failure.
        }
        // This runs after success and after failure alike, and because it is queued behind every
        // upload task, complete turns true only once all frames are in.
        class_310.method_1551().execute(() -> {
            complete = true;
            start = System.currentTimeMillis();
        });
    }

    private InputStream open() throws Exception {
        // The client resource manager is tried first when it exists; otherwise the classpath is
        // read at /assets/namespace/path.
        Optional<class_3298> resource = class_310.method_1551().method_1478() == null ? Optional.empty() : class_310.method_1551().method_1478().method_14486(id);
        if (resource.isPresent()) return resource.get().method_14482();
        InputStream stream = Gif.class.getResourceAsStream("/assets/" + id.method_12836() + "/" + id.method_12832());
        // A missing resource throws here, load swallows the exception, and the gif stays empty.
        if (stream == null) throw new IllegalStateException("missing " + id);
        return stream;
    }

    /**
     * Render.registerTexture queues the registration on the render thread; the frame is queued
     * after it, so it is only drawn once its texture exists.
     */
    private void upload(int index, GifFrame frame) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encoding happens on the loader thread, and then frame.image is dropped, since render
        // only uses the texture.
        ImageIO.write(frame.image, "png", png);
        frame.image = null;
        // Textures are named by prefix plus frame index, so the first frame of the third gif
        // created is dynamic/gif/3/0.
        class_2960 texture = CyteLin.id(texturePrefix + index);
        Render.registerTexture(new Texture(texture), png.toByteArray());
        class_310.method_1551().execute(() -> {
            // A dispose that ran before this task could not have seen this texture, so it is freed
            // here instead.
            if (disposed) {
                destroy(texture);
                return;
            }
            // Both lists are added to together, which keeps their indexes aligned.
            textures.add(texture);
            frames.add(frame);
        });
    }

    private static BufferedImage copy(BufferedImage image) {
        // The copy is a fresh ARGB image of the same size, so it is independent of the source.
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return copy;
    }

    private static IIOMetadataNode child(Node parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Only direct children are searched; the first child with a matching name wins, and
            // null comes back when none matches.
            if (node.getNodeName().equals(name)) return (IIOMetadataNode) node;
        }
        return null;
    }

    private static int intAttr(IIOMetadataNode node, String name) {
        // A missing node or attribute reads as 0, so a frame without position data is placed at 0,
        // 0.
        if (node == null || node.getAttribute(name).isEmpty()) return 0;
        return Integer.parseInt(node.getAttribute(name));
    }
}
