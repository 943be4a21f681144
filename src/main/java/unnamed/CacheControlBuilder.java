/*
 * Mutable builder for CacheControl that keeps values and presence bits the same way the message
 * does. mergeFrom copies only the fields set on the source and appends its unknown bytes. build
 * creates a message shell holding this builder's unknown fields, then copies the values and bits
 * into it. mergeFromStream parses through CacheControl.PARSER and merges the result, including a
 * partial one when parsing fails, and every copy method goes through build followed by a merge.
 */
package unnamed;

public final class CacheControlBuilder
        extends ProtoMessageBuilder
        implements CacheControlOrBuilder {

    CacheControlBuilder() {
    }

    static CacheControlBuilder create() {
        return new CacheControlBuilder();
    }

    @Override
    public final ProtoMessageBuilder
    cloneBuilder() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final BaseMessageBuilder duplicate() {
        return copy();
    }

    private CacheControlBuilder
    copy() {
        // A copy is a built message merged into a fresh builder, so only set fields and unknown
        // bytes carry over.
        return new CacheControlBuilder().mergeFrom(build());
    }

    /**
     * Bit flags recording which optional fields were set.
     */
    private int bitField0;

    /**
     * <code>optional .CacheControl.CacheDirective cache_directive = 1 [default = NO_CACHE];</code>
     */
    private CacheDirective cacheDirective = CacheDirective.NO_CACHE;

    /**
     * <code>optional int32 max_age = 2;</code>
     */
    private int maxAge;

    /**
     * <code>optional int32 shared_max_age = 3;</code>
     */
    private int sharedMaxAge;

    @Override
    public final SerializableMessage
    getDefaultInstanceForType() {
        return CacheControl.getDefaultInstance();
    }

    @Override
    public final boolean
    isInitialized() {
        // There are no required fields, so a builder is always complete.
        return true;
    }

    @Override
    public final ProtoMessage getDefaultMessage() {
        return CacheControl.getDefaultInstance();
    }

    @Override
    public final ProtoMessageBuilder mergeFrom(final ProtoMessage other) {
        // A message of any other type fails this cast with ClassCastException.
        return mergeFrom((CacheControl) other);
    }

    private CacheControlBuilder
    mergeFromStream(final ProtoInput stream,
                    final ProtoExtensions extensionRegistry) {
        try {
            CacheControl parsedMessage = null;
            try {
                parsedMessage = CacheControl.PARSER.parsePartialFrom(stream, extensionRegistry);
            } catch (final ProtoParseException e) {
                // When parsing fails, the partial message taken from the exception is merged in
                // the finally block before the exception propagates.
                parsedMessage = ((CacheControl) e.getUnfinishedMessage());
                throw e;
            } finally { // merge whatever was parsed, also when parsing failed
                if (parsedMessage != null) mergeFrom(parsedMessage);
            }
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final CacheControlBuilder
    mergeFrom(final CacheControl other) {
        // merging the default instance changes nothing
        if (other == CacheControl.getDefaultInstance()) return this;

        if (other.hasCacheDirective()) {
            final CacheDirective value =
                    other.getCacheDirective();
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 1;
            cacheDirective = value;
        }

        // Set fields in other overwrite values here, and unset ones leave them alone; for example,
        // merging max_age 60 into a builder with max_age 30 and shared_max_age 10 gives 60 and 10.
        if (other.hasMaxAge()) {
            final int value = other.getMaxAge();
            bitField0 |= 2;
            maxAge = value;
        }

        if (other.hasSharedMaxAge()) {
            final int value =
                    other.getSharedMaxAge();
            bitField0 |= 4;
            sharedMaxAge = value;
        }

        // Unknown bytes accumulate, with other's appended after those already here, so merging the
        // same message twice repeats them.
        setUnknownFields(getUnknownFields().concat(other.unknownFields));
        return this;
    }

    public final CacheControl build()
    {
        // The constructor takes the unknown fields from this builder.
        final CacheControl result =
                new CacheControl(this, (byte) 0);
        // Values are copied whether set or not, and only toBits decides presence; for example,
        // fromBits 5 gives toBits 5, meaning the directive and shared max age are set.
        int fromBits = bitField0, toBits = 0;

        if ((fromBits & 1) == 1) {
            toBits = 1;
        }
        result.cacheDirective = cacheDirective;

        if ((fromBits & 2) == 2) {
            toBits = (toBits | 2);
        }
        result.maxAge = maxAge;

        if ((fromBits & 4) == 4) {
            toBits = (toBits | 4);
        }
        result.sharedMaxAge = sharedMaxAge;
        result.bitField0 = toBits;
        return result;
    }

    @Override
    public final SerializableMessage buildChecked() {
        CacheControl partial = build();
        if (!partial.isInitialized()) {
            throw new MessageNotInitializedException();
        }
        return partial;
    }

    @Override
    public final SerializableMessage buildPartial() {
        return build();
    }

    @Override
    public final BaseMessageBuilder
    mergeFromInput(final ProtoInput stream,
      final ProtoExtensions extensionRegistry) {
        return mergeFromStream(stream, extensionRegistry);
    }

    @Override
    public final SerializableMessageBuilder
    mergeFromCoded(final ProtoInput stream,
      final ProtoExtensions extensionRegistry) {
        // Both stream entry points share mergeFromStream.
        return mergeFromStream(stream, extensionRegistry);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
