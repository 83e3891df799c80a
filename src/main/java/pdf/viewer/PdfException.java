package pdf.viewer;

import java.io.IOException;

/**
 * Custom exception for PDF-related errors to provide more specific
 * error handling for PDF operations.
 */
public final class PdfException extends IOException {
    /**
     * As an IOException, it is caught by any IOException handler.
     */
    public PdfException(String s) {
        super(s);
    }

}
