/*
 * OutputStream that gathers written bytes and turns them into ByteSequence snapshots.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.OutputStream;

/**
 * Collects written bytes into a {@link ByteSequence} (protobuf's ByteString.Output).
 */
public final class ByteSequenceOutput extends OutputStream {
    private final ByteString.Output out = ByteString.newOutput();

    @Override
    public void write(int b) {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        out.write(b, off, len);
    }

    /**
     * Each call takes a snapshot of everything written so far, so later writes do not change
     * earlier results.
     */
    public ByteSequence toByteSequence() {
        return new ByteSequence(out.toByteString());
    }
}
