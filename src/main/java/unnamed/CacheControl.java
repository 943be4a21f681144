/*
 * Holds an optional CacheDirective and two optional int32 ages, each with a presence bit in
 * bitField0 (1, 2 and 4). Instances come either from the wire constructor, which
 * CacheControlParser reaches, or from CacheControlBuilder.build, which copies values and bits into
 * a shell made by the builder constructor. writeTo and getSerializedSize emit only fields whose
 * bit is set, then the raw unknown-field bytes. Equality and hashing check presence first and
 * values second, and both the serialized size and the hash are memoized after their first
 * computation.
 */
package unnamed;

import java.io.IOException;

/**
 * Message holding cache settings: a cache directive, a max age and a shared max age.
 */
public final class CacheControl extends ProtoMessage
        implements CacheControlOrBuilder {
    /**
     * Required for {@link java.io.Serializable}.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Constructs from a builder instance.
     */
    private CacheControl(ProtoMessageBuilder builder) {
        // Only the unknown fields come from the builder here; CacheControlBuilder.build assigns
        // the field values and presence bits afterwards.
        super((byte) 0);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Package-visible entry for the builder; the byte argument is not read and only separates this
     * overload from the private constructor.
     */
    CacheControl(ProtoMessageBuilder builder, byte unused) {
        this(builder);
    }

    /**
     * Constructs the default instance with empty unknown fields.
     */
    private CacheControl() {
        // Called only for the default instance; its field defaults are applied by the static
        // initializer's initFields call.
        super();
        unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Parses an instance from the input; unrecognized fields are kept as unknown fields.
     */
    private CacheControl(ProtoInput input, ProtoExtensions extensionRegistry) {
        try {
            // Defaults are set first, so fields absent from the input keep NO_CACHE and 0 while
            // their presence bits stay clear.
            initFields();
            ByteSequenceOutput unknownFieldsOutput = ByteSequence.newOutput();
            ProtoOutput unknownFieldsCodedOutput = ProtoOutput.newInstance(unknownFieldsOutput);
            try {
                boolean done = false;
                while (!done) {
                    // A tag is field number times 8 plus wire type: 8 is field 1 as a varint, 16
                    // is field 2, 24 is field 3, and 0 marks the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            int rawValue = input.readEnum();
                            CacheDirective value = CacheDirective.forNumber(rawValue);
                            // A number outside 1 to 3 is re-encoded into the unknown-field bytes
                            // rather than dropped, so it survives re-serialization while
                            // hasCacheDirective stays false; for example, raw value 7 writes the
                            // varints 8 and 7.
                            if (value == null) {
                                unknownFieldsCodedOutput.writeRawVarint32(tag);
                                unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                            } else {
                                bitField0 |= 1;
                                cacheDirective = value;
                            }
                            break;
                        }
                        case 16:
                            bitField0 |= 2;
                            maxAge = input.readInt32();
                            break;
                        case 24:
                            bitField0 |= 4;
                            sharedMaxAge = input.readInt32();
                            break;
                        default:
                            // Every other tag goes to parseUnknownField with the unknown-field
                            // output, and a false result ends the loop.
                            if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (ProtoParseException e) {
                // The partly filled message rides on the exception, so
                // CacheControlBuilder.mergeFromStream can still merge what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // A plain I/O error is wrapped into a ProtoParseException that carries the same
                // partial message.
                throw new ProtoParseException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so unknownFields is assigned either way; a flush
                // error is not propagated.
                try {
                    unknownFieldsCodedOutput.flush();
                } catch (IOException e) {
                } finally {
                    unknownFields = unknownFieldsOutput.toByteSequence();
                }
                makeExtensionsImmutable();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was thrown unchanged; sneakyThrow lets a checked exception leave
            // this constructor without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Package-visible entry used by CacheControlParser; the byte argument is not read.
     */
    CacheControl(ProtoInput input, ProtoExtensions extensionRegistry, byte unused) {
        this(input, extensionRegistry);
    }

    /**
     * Shared parser returned by getParserForType and used by CacheControlBuilder.mergeFromStream.
     */
    public static MessageParser<CacheControl> PARSER = new CacheControlParser();
    private static volatile MutableMessage volatileDescriptor = null;

    private static final CacheControl defaultInstance =
            new CacheControl();

    static {
        // Gives the default instance NO_CACHE and zeros; its presence bits stay 0, so each has
        // method returns false on it.
        defaultInstance.initFields();
    }

    /**
     * Returns the default instance of {@link CacheControl}.
     */
    public static CacheControl
    getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The new builder starts with the prototype's set fields and unknown-field bytes.
     */
    public static CacheControlBuilder newBuilder(CacheControl prototype) {
        return CacheControlBuilder.create().mergeFrom(prototype);
    }

    @Override
    public final SerializableMessage
    getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Serialized bytes of fields that were not recognized while parsing.
     */
    final ByteSequence unknownFields;

    /**
     * Bit flags recording which optional fields are set.
     */
    int bitField0;

    /**
     * <code>optional .CacheControl.CacheDirective cache_directive = 1 [default = NO_CACHE];</code>
     */
    CacheDirective cacheDirective;

    /**
     * <code>optional int32 max_age = 2;</code>
     */
    int maxAge;

    /**
     * <code>optional int32 shared_max_age = 3;</code>
     */
    int sharedMaxAge;

    /**
     * Sets all fields to their default values.
     */
    private void initFields() {
        cacheDirective = CacheDirective.NO_CACHE;
        maxAge = 0;
        sharedMaxAge = 0;
    }

    /**
     * -1 means not yet checked; with no required fields, the check below always stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Cached serialized size, {@code -1} until computed.
     */
    private int memoizedSize = -1;

    @Override
    public final void writeTo(ProtoOutput output)
            throws IOException {
        // Computes and memoizes the size before any bytes are written.
        getSerializedSize();
        if (((bitField0 & 1) == 1)) {
            output.writeEnum(1, cacheDirective.getNumber());
        }
        if (((bitField0 & 2) == 2)) {
            output.writeInt32(2, maxAge);
        }
        if (((bitField0 & 4) == 4)) {
            output.writeInt32(3, sharedMaxAge);
        }
        // Unknown-field bytes follow the known fields as they are, including out-of-range enum
        // values the parser kept.
        output.writeRawBytes(unknownFields);
    }

    @Override
    public final MessageParser<CacheControl> getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // Computed on the first call and reused afterwards; for example, with only max_age = 300
        // set, this gives 1 tag byte plus 2 varint bytes, so 3 plus the unknown bytes.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if (((bitField0 & 1) == 1)) {
                size += ProtoOutput
                        .computeEnumSize(1, cacheDirective.getNumber());
            }
            if (((bitField0 & 2) == 2)) {
                size += ProtoOutput
                        .computeInt32Size(2, maxAge);
            }
            if (((bitField0 & 4) == 4)) {
                size += ProtoOutput
                        .computeInt32Size(3, sharedMaxAge);
            }
            size += unknownFields.size();
            memoizedSize = size;
        }
        return size;
    }

    public final boolean hasCacheDirective() {
        return ((bitField0 & 1) == 1);
    }

    /**
     * Returns NO_CACHE when the field was never set, because the getters do not check the presence
     * bit.
     */
    public final CacheDirective getCacheDirective() {
        return cacheDirective;
    }


    public final boolean hasMaxAge() {
        return ((bitField0 & 2) == 2);
    }


    /**
     * Returns 0 when unset; hasMaxAge tells an explicit 0 apart from an unset field.
     */
    public final int getMaxAge() {
        return maxAge;
    }

    public final boolean hasSharedMaxAge() {
        return ((bitField0 & 4) == 4);
    }

    public final int getSharedMaxAge() {
        return sharedMaxAge;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheControl)) {
            // Objects that are not CacheControl are left to the superclass comparison.
            return super.equals(obj);
        }
        CacheControl other = (CacheControl) obj;
        // Unknown fields count for equality, as they do for hashCode.
        boolean result = hasCacheDirective() == other.hasCacheDirective();
        if (hasCacheDirective()) {
            result = result && cacheDirective == other.cacheDirective;
        }
        result = result && hasMaxAge() == other.hasMaxAge();
        if (hasMaxAge()) {
            result = result && maxAge == other.maxAge;
        }
        result = result && hasSharedMaxAge() == other.hasSharedMaxAge();
        if (hasSharedMaxAge()) {
            result = result && sharedMaxAge == other.sharedMaxAge;
        }
        result = result && unknownFields.equals(other.unknownFields);
        return result;
    }

    @Override
    public final int hashCode() {
        // A memoized 0 means not yet computed, so a hash that itself comes out as 0 is recomputed
        // on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = CacheControl.class.hashCode() + 779;
        if (hasCacheDirective()) {
            // Each set field mixes in its field number (times 37) and then its value (times 53),
            // so the same value in different fields hashes differently.
            hash = (hash * 37 + 1) * 53 + ProtoUtil.hashEnum(cacheDirective);
        }
        if (hasMaxAge()) {
            hash = (hash * 37 + 2) * 53 + maxAge;
        }
        if (hasSharedMaxAge()) {
            hash = (hash * 37 + 3) * 53 + sharedMaxAge;
        }
        hash = hash * 29 + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The builder holds its own copies of the set fields, so writes to it do not change this
     * message.
     */
    public final CacheControlBuilder toBuilder() {
        return CacheControlBuilder.create().mergeFrom(this);
    }

    @Override
    public final SerializableMessageBuilder toMessageBuilder() {
        return toBuilder();
    }

    @Override
    public final SerializableMessageBuilder newBuilderForType() {
        return CacheControlBuilder.create();
    }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
