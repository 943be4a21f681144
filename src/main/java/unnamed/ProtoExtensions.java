/*
 * Holds one shared wrapper of protobuf's empty registry; the private constructor makes
 * getEmptyRegistry the only source, always returning that object.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * The extension registry handed through parsing (protobuf's ExtensionRegistryLite).
 */
public final class ProtoExtensions {
    private static final ProtoExtensions EMPTY = new ProtoExtensions(ExtensionRegistryLite.getEmptyRegistry());

    final ExtensionRegistryLite registry;

    private ProtoExtensions(ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    public static ProtoExtensions getEmptyRegistry() {
        return EMPTY;
    }
}
