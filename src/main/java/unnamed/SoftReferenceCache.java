package unnamed;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * Simple cache class that stores objects in SoftReferences. If there's less memory, they will be
 * garbage collected.
 * @param <K> Key type
 * @param <V> Value type
 */
public class SoftReferenceCache<K, V> {

    /**
     * Entries hold SoftReferences, so a stored value can vanish while its key remains; readers
     * must check get() for null.
     */
    Hashtable<K, SoftReference<V>> map = new Hashtable<K, SoftReference<V>>();

    /**
     * Returns the previous value, or null when there was none or it was already collected.
     */
    public final V put(K key, V value) {
        SoftReference<V> oldValueReference = map.put(key, new SoftReference<V>(value));
        return (oldValueReference == null) ? null : oldValueReference.get();
    }
}
