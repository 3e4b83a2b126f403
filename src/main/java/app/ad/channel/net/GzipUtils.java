/*
 * Decompresses a GZIP stream fully into memory, returning the inflated bytes, or null when reading
 * or inflating throws anything.
 */
package app.ad.channel.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    public static byte[] gunzip(InputStream inputStream) {
        GZIPInputStream input = null;
        byte[] result = null;
        ByteArrayOutputStream output = null;
        try {
            //用于解压 GZIP 格式的数据。
            input = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int len;
            output = new ByteArrayOutputStream();
            // Reads at most 1024 bytes per pass and copies exactly len bytes, so a short final
            // read adds no stale bytes from the buffer.
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            // 返回解压后的数据
            result = output.toByteArray();
        } catch (Exception e) {
            // 解压失败时返回 null
        } finally {
            // Closing the GZIP wrapper also closes the caller's inputStream, so the caller cannot
            // reuse that stream afterwards.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
