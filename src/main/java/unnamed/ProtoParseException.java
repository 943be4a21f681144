package unnamed;

import java.io.IOException;

/**
 * Malformed wire data (protobuf's InvalidProtocolBufferException), carrying the part of the
 * message read before the failure.
 */
public class ProtoParseException extends IOException {
    private static final long serialVersionUID = 1L;

    private SerializableMessage unfinishedMessage;

    public ProtoParseException(String description) {
        super(description);
    }

    public ProtoParseException setUnfinishedMessage(SerializableMessage message) {
        unfinishedMessage = message;
        return this;
    }

    public SerializableMessage getUnfinishedMessage() {
        return unfinishedMessage;
    }
}
