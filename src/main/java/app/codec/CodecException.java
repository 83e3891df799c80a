/*
 * Reports a failed parse by throwing IllegalArgumentException that names the expected token, the
 * index and the character actually found there.
 */
package app.codec;

public class CodecException extends BitCodec {

    public static final void throwExpected(final int position, final String input, final String expected) {
        // charAt throws StringIndexOutOfBoundsException instead when position lies outside input.
        final char was = input.charAt(position);
        throw new IllegalArgumentException("Expected " + expected + " at index " + position + ", but was '" + was + "'");
    }

}
