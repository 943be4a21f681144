/*
 * Parses a whole message from bytes with no extensions, then checks that reading ended cleanly and
 * that the message is initialized.
 */
package unnamed;

import java.io.IOException;

/**
 * Base of the message parsers (protobuf 2.6's AbstractParser).
 */
public abstract class BaseMessageParser<T extends SerializableMessage> implements MessageParser<T> {
    @Override
    public T parseFrom(byte[] data) throws ProtoParseException {
        ProtoInput input = ProtoInput.newInstance(data);
        T message = parsePartialFrom(input, ProtoExtensions.getEmptyRegistry());
        try {
            // The last tag read must be 0, or the partly read message goes with the exception.
            input.in.checkLastTagWas(0);
        } catch (IOException e) {
            throw new ProtoParseException(e.getMessage()).setUnfinishedMessage(message);
        }
        // Otherwise a message missing required fields fails here, attached to the exception as
        // unfinished.
        if (!message.isInitialized()) {
            throw new ProtoParseException(new MessageNotInitializedException().getMessage()).setUnfinishedMessage(message);
        }
        return message;
    }
}
