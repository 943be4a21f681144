package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.Serializable;

/**
 * Base of the generated lite messages (protobuf 2.6's GeneratedMessageLite), written and read
 * through protobuf-java's coded streams.
 */
public abstract class ProtoMessage implements SerializableMessage, Serializable {
    private static final long serialVersionUID = 1L;

    /** The message's hash code once computed, 0 before. */
    protected int memoizedHashCode;

    protected ProtoMessage() {
    }

    /** Used by builder-built messages. */
    protected ProtoMessage(byte unused) {
    }

    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            writeTo(new ProtoOutput(output));
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    /**
     * Copies the field of this tag to the unknown fields; false when the tag ends a group.
     */
    protected boolean parseUnknownField(ProtoInput input, ProtoOutput unknownFields,
                                        ProtoExtensions extensionRegistry, int tag) throws IOException {
        return input.in.skipField(tag, unknownFields.out);
    }

    /** The messages here declare no extensions. */
    protected void makeExtensionsImmutable() {
    }

    /** Serialised as its class and its wire bytes. */
    protected Object writeReplace() {
        return new SerializedForm(getClass(), toByteArray());
    }

    private static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0L;
        private final Class<?> type;
        private final byte[] bytes;

        SerializedForm(Class<?> type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        private Object readResolve() {
            try {
                SerializableMessage prototype = (SerializableMessage) type.getMethod("getDefaultInstance").invoke(null);
                return prototype.newBuilderForType()
                        .mergeFromCoded(ProtoInput.newInstance(bytes), ProtoExtensions.getEmptyRegistry()).buildPartial();
            } catch (Exception e) {
                throw new RuntimeException("Unable to understand proto buffer", e);
            }
        }
    }
}
