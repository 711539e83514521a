/*
 * Each helper owns the stream it is given: try-with-resources closes it on return or error, so
 * callers must not reuse it.
 */
package app.util.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes whole UTF-8 texts; each call closes its stream.
 */
public final class IoStreams {
    public static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096 bytes at a time until -1; decoding happens once at the end, so
            // characters split across reads stay whole.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static void writeText(OutputStream out, String text) throws IOException {
        try (OutputStream output = out) {
            output.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
