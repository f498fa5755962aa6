// Stand-in for Minecraft's RegistryByteBuf (runtime name class_9129): bytes written in order, or read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteBuffer read;

    public class_9129() {
        this.read = null;
    }

    public class_9129(byte[] bytes) {
        this.read = ByteBuffer.wrap(bytes);
    }

    public byte[] toByteArray() {
        return written.toByteArray();
    }

    public void writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return read.get() != 0;
    }

    public void writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return read.getInt();
    }

    /**
     * The length goes as a four-byte int, with no size limit; Minecraft writes a VarInt length and
     * rejects over-long strings.
     */
    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        written.writeBytes(bytes);
    }

    public String readString() {
        byte[] bytes = new byte[readInt()];
        read.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
