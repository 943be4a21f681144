/*
 * Marker type shared by CacheControl and its builder; it declares no methods.
 */
package unnamed;

public
interface CacheControlOrBuilder
        extends MessageView {
}
