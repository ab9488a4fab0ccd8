/*
 * Runs the iText demo program, which writes 33.pdf in the working directory, and checks the table
 * text on its first page.
 */
package io.gitee.dcwriter.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * The iText layout demo pdf.Test.
 */
class LayoutDemoTest {

    @Test
    void writesTheDemoTable() throws IOException {
        io.gitee.dcwriter.pdf.Test.main(new String[0]);

        String text = PdfTextExtractor.getTextFromPage(new PdfReader("33.pdf"), 1);
        assertTrue(text.contains("111111") && text.contains("Header 5") && text.contains("Row 5, Col 5"), text);
    }
}
