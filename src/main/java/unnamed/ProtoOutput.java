/*
 * Forwards writes and size computations to protobuf's CodedOutputStream. The stream is exposed
 * package-wide as out so ProtoMessage can hand it to skipField. Sizes must match what the writes
 * produce, because toByteArray allocates exactly getSerializedSize bytes.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protobuf wire format (protobuf's CodedOutputStream).
 */
public final class ProtoOutput {
    final CodedOutputStream out;

    ProtoOutput(CodedOutputStream out) {
        this.out = out;
    }

    public static ProtoOutput newInstance(OutputStream output) {
        return new ProtoOutput(CodedOutputStream.newInstance(output));
    }

    /** Size of an enum field with its tag. */
    public static int computeEnumSize(int fieldNumber, int value) {
        // Tag varint plus value varint: field 1 with value 2 gives tag 8 (one byte) plus one byte,
        // so 2.
        return CodedOutputStream.computeEnumSize(fieldNumber, value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        // A negative value is sign-extended to ten bytes, so computeInt32Size(1, -1) is 11.
        return CodedOutputStream.computeInt32Size(fieldNumber, value);
    }

    public void writeEnum(int fieldNumber, int value) throws IOException {
        out.writeEnum(fieldNumber, value);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        out.writeInt32(fieldNumber, value);
    }

    public void writeRawVarint32(int value) throws IOException {
        out.writeRawVarint32(value);
    }

    public void writeRawBytes(ByteSequence bytes) throws IOException {
        // Writes the bytes as they stand, with no tag or length prefix.
        out.writeRawBytes(bytes.bytes);
    }

    public void flush() throws IOException {
        // Needed when built over an OutputStream, since CodedOutputStream buffers writes until
        // flushed.
        out.flush();
    }
}
