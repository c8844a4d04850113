/*
 * Keeps a fixed table of sprite types, each pairing an image resource id with a frame data id.
 * Assets load on demand: load fills image and data, createSprite builds an AnimatedSprite from
 * them, and unload drops both.
 */
package Game;

import javax.microedition.lcdui.Image;

public final class Sprite {

    public static final Sprite[] TYPES;

    static {
        // Indexed by type number; null entries mark numbers with no sprite.
        TYPES = new Sprite[]{null, new Sprite(122, 94), new Sprite(135, 107), new Sprite(124, 96), new Sprite(149, 113), new Sprite(137, 109), new Sprite(138, 110),
            null, new Sprite(156, 115), new Sprite(127, 99), new Sprite(128, 100), new Sprite(129, 101), new Sprite(125, 97), new Sprite(134, 106), new Sprite(126, 98),
            null, new Sprite(139, 111), new Sprite(133, 105), new Sprite(123, 95), new Sprite(130, 102), null, new Sprite(157, 116), new Sprite(155, 114), null,
            new Sprite(158, 117), new Sprite(159, 118), new Sprite(148, 112), new Sprite(136, 108)};
    }

    public static final int TYPE_COUNT;

    static {
        // Static initializers run in textual order, so TYPES is already built here.
        TYPE_COUNT = TYPES.length;
    }

    public final int imageId;
    public final int dataId;
    public Image image;
    public int[] data;

    private Sprite(final int imageId, final int dataId) {
        this.imageId = imageId;
        this.dataId = dataId;
    }

    public final void load() {
        // Only image is checked, so a second call reloads neither the image nor the frame data.
        if (image != null) {
            return;
        }
        image = Resources.loadImage(imageId);
        data = AnimatedSprite.loadFrames(dataId);
    }

    public final void unload() {
        image = null;
        data = null;
    }

    public final AnimatedSprite createSprite() {
        return new AnimatedSprite(image, data);
    }
}
