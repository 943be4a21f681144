/*
 * Builds each CacheControl by running the message's wire constructor over the input and extension
 * registry.
 */
package unnamed;

final class CacheControlParser extends BaseMessageParser {
    @Override
    public final Object parsePartialFrom(final ProtoInput input,
                          final ProtoExtensions extensionRegistry) {
        return new CacheControl(input, extensionRegistry, (byte) 0);
    }
}
