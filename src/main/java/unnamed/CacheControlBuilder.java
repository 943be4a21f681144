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

    /**
     * Copies by building a message and merging it into a fresh builder.
     */
    private CacheControlBuilder
    copy() {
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
        return true;
    }

    @Override
    public final ProtoMessage getDefaultMessage() {
        return CacheControl.getDefaultInstance();
    }

    @Override
    public final ProtoMessageBuilder mergeFrom(final ProtoMessage other) {
        return mergeFrom((CacheControl) other);
    }

    private CacheControlBuilder
    mergeFromStream(final ProtoInput stream,
                    final ProtoExtensions extensionRegistry) {
        try {
            CacheControl bridge = null;
            try {
                bridge = CacheControl.PARSER.parsePartialFrom(stream, extensionRegistry);
            } catch (final ProtoParseException mayPartial) {
                bridge = ((CacheControl) mayPartial.getUnfinishedMessage());
                throw mayPartial;
            } finally { // merge whatever was parsed, also when parsing failed
                if (bridge != null) mergeFrom(bridge);
            }
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final CacheControlBuilder
    mergeFrom(final CacheControl subMessage) {
        // merging the default instance changes nothing
        if (subMessage == CacheControl.getDefaultInstance()) return this;

        if (subMessage.hasCacheDirective()) {
            final CacheDirective value =
                    subMessage.getCacheDirective();
            // A set directive is never null in a built message; this guards the invariant anyway.
            if (value == null) {
                throw new NullPointerException();
            }
            // Fields set in the merged message overwrite this builder's values; unset ones leave
            // them untouched.
            bitField0 |= 1;
            cacheDirective = value;
        }

        if (subMessage.hasMaxAge()) {
            final int value = subMessage.getMaxAge();
            bitField0 |= 2;
            maxAge = value;
        }

        if (subMessage.hasSharedMaxAge()) {
            final int value =
                    subMessage.getSharedMaxAge();
            bitField0 |= 4;
            sharedMaxAge = value;
        }

        // Unknown fields accumulate across merges rather than being replaced.
        setUnknownFields(getUnknownFields().concat(subMessage.unknownFields));
        return this;
    }

    public final CacheControl build()
    {
        final CacheControl result =
                new CacheControl(this, (byte) 0);
        // Values are always copied, but only fields whose bit was set are marked present in the
        // result.
        int bitExchange = bitField0, to = 0;

        if ((bitExchange & 1) == 1) {
            to = 1;
        }
        result.cacheDirective = cacheDirective;

        if ((bitExchange & 2) == 2) {
            to = (to | 2);
        }
        result.maxAge = maxAge;

        if ((bitExchange & 4) == 4) {
            to = (to | 4);
        }
        result.sharedMaxAge = sharedMaxAge;
        result.bitField0 = to;
        return result;
    }

    @Override
    public final SerializableMessage buildChecked() {
        CacheControl partial = build();
        // Never throws here, since isInitialized always returns true.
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
        return mergeFromStream(stream, extensionRegistry);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
