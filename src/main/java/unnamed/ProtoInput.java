package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Reads protobuf wire format (protobuf's CodedInputStream).
 */
public final class ProtoInput {
    final CodedInputStream in;

    ProtoInput(CodedInputStream in) {
        this.in = in;
    }

    public static ProtoInput newInstance(byte[] data) {
        return new ProtoInput(CodedInputStream.newInstance(data));
    }

    /** The next tag, 0 at the end of the input. */
    public int readTag() throws IOException {
        return in.readTag();
    }

    public int readEnum() throws IOException {
        return in.readEnum();
    }

    public int readInt32() throws IOException {
        return in.readInt32();
    }
}
