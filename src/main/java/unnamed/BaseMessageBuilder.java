package unnamed;

import java.io.IOException;

/**
 * Base of the lite builders (protobuf 2.6's AbstractMessageLite.Builder).
 */
public abstract class BaseMessageBuilder implements SerializableMessageBuilder {
    public abstract BaseMessageBuilder duplicate();

    public abstract BaseMessageBuilder mergeFromInput(ProtoInput input, ProtoExtensions extensionRegistry) throws IOException;
}
