/*
 * Reads a whole InputStream into memory in 1024-byte chunks and returns it as a string in the
 * platform default charset. A read failure is printed and swallowed, and the method returns
 * whatever was read before it.
 */
package raltabex.tunt.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Security {
	/**
	 * Returns the text of the stream as it is, or "" when it cannot be read. The stream is closed.
	 */
	public static String readNewTxt(Context pContext, InputStream pInputStream) {
		ByteArrayOutputStream vOutput = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		try {
			while ((count = pInputStream.read(buffer)) > 0) {
				vOutput.write(buffer, 0, count);
			}
			pInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return vOutput.toString();
	}
}
