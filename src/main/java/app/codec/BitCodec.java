package app.codec;

import app.text.CodecTable;

public class BitCodec {

    /**
     * Writes the two-byte table entry of each byte of item, from big-endian byte index
     * leftByteIndex up to (but not including) size, high byte first.
     */
    @SuppressWarnings("PointlessBitwiseExpression")
    public static final void encodeBytes(final long item, final byte[] bytes, int offset, final int leftByteIndex, final int size) {
        // For example, leftByteIndex 6 and size 8 visit shifts 1 and 0, writing four bytes. The
        // buffer needs 2*(size-leftByteIndex) free slots.
        for (int shift = 7 - leftByteIndex, lastShift = 8 - size; shift >= lastShift; shift--) {
            int chars = CodecTable.table[(int) (item >> (shift << 3) & 0xFFL)];
            bytes[offset++] = (byte) (chars >> 8); // should go first in UTF-16BE
            bytes[offset++] = (byte) (chars >> 0);
        }
    }

}
