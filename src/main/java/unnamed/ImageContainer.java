package unnamed;

import android.graphics.Bitmap;

/**
 * The bitmap of one ImageLoader.get call; null until the image is loaded.
 */
public final class ImageContainer {

    Bitmap bitmap;

    ImageContainer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
