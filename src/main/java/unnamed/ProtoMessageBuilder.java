package unnamed;

/**
 * Base of the generated lite builders (protobuf 2.6's GeneratedMessageLite.Builder): keeps the
 * unknown fields for the message it builds.
 */
public abstract class ProtoMessageBuilder extends BaseMessageBuilder {
    private ByteSequence unknownFields = ByteSequence.EMPTY;

    public abstract ProtoMessageBuilder cloneBuilder();

    public abstract ProtoMessage getDefaultMessage();

    public abstract ProtoMessageBuilder mergeFrom(ProtoMessage other);

    public final ByteSequence getUnknownFields() {
        return unknownFields;
    }

    public final ProtoMessageBuilder setUnknownFields(ByteSequence unknownFields) {
        this.unknownFields = unknownFields;
        return this;
    }
}
