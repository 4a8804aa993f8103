/*
 * Holds one composited gif frame and its display time in milliseconds; Gif clears image once it
 * has been encoded.
 */
package cytelin.utility.gif;

import java.awt.image.BufferedImage;

/**
 * Pairs one image with a delay. Both fields are public and can be reassigned.
 */
class GifFrame {
    public BufferedImage image;
    public int delay;

    public GifFrame(BufferedImage image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
