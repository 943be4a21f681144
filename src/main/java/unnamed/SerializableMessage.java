/*
 * Adds wire writing, sizing, parser and builders to MessageView; getSerializedSize must equal what
 * writeTo emits.
 */
package unnamed;

import java.io.IOException;

/**
 * A lite message (protobuf 2.6's MessageLite).
 */
public interface SerializableMessage extends MessageView {
    void writeTo(ProtoOutput output) throws IOException;

    int getSerializedSize();

    MessageParser<? extends SerializableMessage> getParserForType();

    SerializableMessageBuilder newBuilderForType();

    SerializableMessageBuilder toMessageBuilder();
}
