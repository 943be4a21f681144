package unnamed;

/**
 * What a lite message and its builder share (protobuf 2.6's MessageLiteOrBuilder).
 */
public interface MessageView {
    SerializableMessage getDefaultInstanceForType();

    boolean isInitialized();
}
