package com.jacob.com;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for jacob's {@code com.jacob.com.Dispatch} (late-bound calls on a COM object of MS Word
 * or WPS), test classpath only. A document collection answers {@code Open} with a document that
 * records the file it names; a document answers {@code ExportAsFixedFormat} and {@code SaveAs}
 * with the PDF format (17) by having LibreOffice ({@code soffice}) convert the file to the given
 * path. {@code Close} forgets the document and {@code Quit} ends the host.
 */
public class Dispatch {

    /** wdExportFormatPDF / wdFormatPDF */
    private static final int FORMAT_PDF = 17;

    /** The open document; null for the program and the document collection */
    private File document;

    public Dispatch() {
    }

    public static Variant call(Dispatch target, String name, Object a1) {
        return target.run(name, a1);
    }

    public static Variant call(Dispatch target, String name, Object a1, Object a2) {
        return target.run(name, a1, a2);
    }

    public static Variant call(Dispatch target, String name, Object a1, Object a2, Object a3) {
        return target.run(name, a1, a2, a3);
    }

    protected Variant run(String name, Object... args) {
        switch (name) {
            case "Open":
                File file = new File(String.valueOf(args[0]));
                if (!file.isFile()) {
                    throw new IllegalStateException("Open: no such document " + file);
                }
                Dispatch doc = new Dispatch();
                doc.document = file;
                return new Variant(doc);
            case "ExportAsFixedFormat":
            case "SaveAs":
                if (!Integer.valueOf(FORMAT_PDF).equals(args[1])) {
                    throw new IllegalArgumentException(name + ": unsupported format " + args[1]);
                }
                save(new File(String.valueOf(args[0])));
                return new Variant(true);
            case "Close":
            case "Quit":
                document = null;
                return new Variant(true);
            default:
                throw new IllegalArgumentException("unknown member " + name);
        }
    }

    private void save(File target) {
        if (document == null) {
            throw new IllegalStateException("no open document");
        }
        try {
            Path outDir = Files.createTempDirectory("soffice");
            Process process = new ProcessBuilder("soffice", "--headless", "--convert-to", "pdf", "--outdir",
                    outDir.toString(), document.getAbsolutePath()).redirectErrorStream(true).start();
            try (InputStream output = process.getInputStream()) {
                while (output.read() != -1) {
                    // soffice's output is not needed; read it so that it does not block
                }
            }
            if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroyForcibly();
                throw new IllegalStateException("soffice failed on " + document);
            }
            String base = document.getName().replaceFirst("\\.[^.]*$", "");
            Files.move(outDir.resolve(base + ".pdf"), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.delete(outDir);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("saving " + document + " failed", e);
        }
    }
}
