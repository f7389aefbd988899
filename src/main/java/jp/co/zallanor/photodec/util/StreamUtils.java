/*
 * Copies is into os in 1024-byte chunks until end of stream; it neither flushes nor closes either
 * stream.
 */
package jp.co.zallanor.photodec.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		final  byte[] buffer = new byte[1024];
        int len;

        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
	}
	
}
