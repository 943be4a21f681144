package unnamed;

import com.google.protobuf.Internal;

/**
 * Helpers of the generated messages, e.g. hashEnum (protobuf's Internal).
 */
public class ProtoUtil extends Internal {
}
