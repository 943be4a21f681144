package unnamed;

import com.google.protobuf.MessageLite;
import com.google.protobuf.UninitializedMessageException;

/**
 * A message built while required fields are missing (protobuf's UninitializedMessageException).
 */
public class MessageNotInitializedException extends UninitializedMessageException {
    private static final long serialVersionUID = 1L;

    public MessageNotInitializedException() {
        super((MessageLite) null);
    }
}
