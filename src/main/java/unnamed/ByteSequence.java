/*
 * Immutable wrapper of a ByteString, whose equality and hash follow the byte contents.
 */
package unnamed;

import com.google.protobuf.ByteString;

/**
 * Immutable bytes, e.g. a message's unknown fields (protobuf's ByteString).
 */
public final class ByteSequence {
    /**
     * One shared empty value.
     */
    public static final ByteSequence EMPTY = new ByteSequence(ByteString.EMPTY);

    final ByteString bytes;

    ByteSequence(ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteSequenceOutput newOutput() {
        return new ByteSequenceOutput();
    }

    public int size() {
        return bytes.size();
    }

    /**
     * Returns a new sequence of this one's bytes followed by the other's, leaving both unchanged.
     */
    public ByteSequence concat(ByteSequence other) {
        return new ByteSequence(bytes.concat(other.bytes));
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when the bytes match, in line with hashCode, so equal sequences work as map
        // keys.
        return other instanceof ByteSequence && bytes.equals(((ByteSequence) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
