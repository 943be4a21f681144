package unnamed;

import java.io.IOException;

/**
 * Builder of a lite message (protobuf 2.6's MessageLite.Builder).
 */
public interface SerializableMessageBuilder extends MessageView {
    /** Builds the message, throwing {@link MessageNotInitializedException} if it is not initialized. */
    SerializableMessage buildChecked();

    SerializableMessage buildPartial();

    /** Merges the fields read from the input into this builder. */
    SerializableMessageBuilder mergeFromCoded(ProtoInput input, ProtoExtensions extensionRegistry) throws IOException;
}
