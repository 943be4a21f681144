package unnamed;

import com.google.protobuf.Internal;

/**
 * An enum of a lite message, with its wire number (protobuf's Internal.EnumLite).
 */
public interface ProtoEnum extends Internal.EnumLite {
}
