package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Cache for downloaded drawables, stored as SoftReferences for easy garbage collection on minimum
 * memory.
 */
public final class DrawableCache extends SoftReferenceCache<String, Drawable> {

    /**
     * One shared cache instance; the private constructor keeps callers from making others.
     */
    private static DrawableCache INSTANCE = new DrawableCache();

    private DrawableCache() {
    }

    public static DrawableCache getInstance() {
        return INSTANCE;
    }
}
