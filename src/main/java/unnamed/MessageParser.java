package unnamed;

/**
 * Parses messages of one type (protobuf 2.6's Parser).
 */
public interface MessageParser<T> {
    /** Parses a whole message, failing if the input is malformed or the message is not initialized. */
    T parseFrom(byte[] data) throws ProtoParseException;

    /** Parses what the input holds; on failure the exception carries the part read. */
    T parsePartialFrom(ProtoInput input, ProtoExtensions extensionRegistry) throws ProtoParseException;
}
