package unnamed;

import com.google.protobuf.Internal;

/**
 * Looks enum values up by wire number (protobuf's Internal.EnumLiteMap).
 */
public interface ProtoEnumMap<T extends ProtoEnum> extends Internal.EnumLiteMap<T> {
}
