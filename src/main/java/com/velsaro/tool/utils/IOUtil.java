/*
 * Copies one stream into another through a byte buffer, and reads a whole stream into bytes or a
 * decoded string on top of that copy; both streams are closed once copying ends.
 */
package com.velsaro.tool.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

    /**
     * Read at each transfer call, so changing it affects later copies.
     */
    public static int cache_size = 1024 * 4;

    public static void transfer(InputStream is, OutputStream os) throws IOException {
        byte[] cache = new byte[cache_size];
        int size = 0;
        while ((size = is.read(cache)) > 0) {
            os.write(cache, 0, size);
        }
        os.flush();
        os.close();
        is.close();
    }

    public static byte[] read(InputStream is) throws IOException {
        byte[] content = null;
        try (ByteArrayOutputStream bao = new ByteArrayOutputStream();) {
            // transfer closes is as well, so the caller cannot reuse it.
            IOUtil.transfer(is, bao);
            content = bao.toByteArray();
        } catch (IOException ex) {
            throw ex;
        }
        return content;
    }

    public static String read(InputStream is, String charset) throws IOException {
        return new String(IOUtil.read(is), charset);
    }

}
