/* Stand-in for com.joanzapata.pdfview (android-pdfview), which no registry here serves and which needs its
 * native PDF engine on the device. It renders no pages: load() shows the file's name and page count. */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A view that shows one PDF file, set up through fromFile(file)...load().
 */
public class PDFView extends TextView {

    /**
     * A page object; the negative look-ahead leaves out the /Pages tree nodes.
     */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL);
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");

    public PDFView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * The chained set-up of one file.
     */
    public class Configurator {

        private final File mFile;

        private Configurator(File file) {
            mFile = file;
        }

        /**
         * The paging direction. This stand-in shows no pages, so the direction changes nothing.
         */
        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        /**
         * Reads the file and shows its name and page count, or its name and why it could not be
         * read.
         */
        public void load() {
            try {
                int pages = countPages(mFile);
                setText(mFile.getName() + "\n" + pages + (pages == 1 ? " page" : " pages"));
            } catch (IOException e) {
                setText(mFile.getName() + "\n" + e.getMessage());
            }
        }
    }

    /**
     * Asks the platform's PdfRenderer first. Where it does not work (no native engine, as on a
     * desktop JVM, where it fails or reports no pages), counts the page objects in the file.
     */
    static int countPages(File file) throws IOException {
        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            try {
                int count = renderer.getPageCount();
                if (count > 0) {
                    return count;
                }
            } finally {
                renderer.close();
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // Falls through to the count below, which reports a file that cannot be read.
        }
        return countPageObjects(file);
    }

    /**
     * Counts page objects in the file's text and in each stream that inflates, as PDFs since 1.5
     * may keep their objects in compressed object streams.
     */
    private static int countPageObjects(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        String text = new String(bytes.toByteArray(), LATIN_1);
        int count = countMatches(text);
        Matcher stream = STREAM.matcher(text);
        while (stream.find()) {
            Inflater inflater = new Inflater();
            inflater.setInput(stream.group(1).getBytes(LATIN_1));
            ByteArrayOutputStream inflated = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int read = inflater.inflate(buffer);
                    if (read == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    inflated.write(buffer, 0, read);
                }
                count += countMatches(new String(inflated.toByteArray(), LATIN_1));
            } catch (DataFormatException e) {
                // Not a deflated stream (an image, say): it holds no objects.
            } finally {
                inflater.end();
            }
        }
        return count;
    }

    private static int countMatches(String text) {
        Matcher matcher = PAGE_OBJECT.matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }
}
