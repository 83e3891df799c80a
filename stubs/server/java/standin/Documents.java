// Stand-in for the app's REST backend, for local runs and tests: builds the document attachments in code,
// a one-page PDF with the item's title and text, or a small PNG picture.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

final class Documents {
    private Documents() {
    }

    /** A valid single-page PDF 1.4 (Helvetica text), with a correct xref table. */
    static byte[] pdf(String title, String text) {
        String content = "BT /F1 20 Tf 72 720 Td (" + escape(title) + ") Tj ET\nBT /F1 12 Tf 72 690 Td (" + escape(text) + ") Tj ET\n";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String s) {
        return s.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** A 320x200 PNG: a colour gradient seeded by the item, with a white frame. */
    static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int base = seed & 0xFF;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 320; x++) {
                boolean frame = x < 8 || y < 8 || x >= 312 || y >= 192;
                int rgb = frame ? 0xFFFFFF : ((base + x / 2) & 0xFF) << 16 | ((y + base / 2) & 0xFF) << 8 | (255 - x * 255 / 320);
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
