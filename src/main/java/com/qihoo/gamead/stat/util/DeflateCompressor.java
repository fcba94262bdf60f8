/*
 * Compresses bytes with a zlib Deflater at level 9, the highest, then XORs two bytes of the output
 * with fixed constants. A reader must undo that XOR before inflating.
 */
package com.qihoo.gamead.stat.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class DeflateCompressor {
	public static byte[] compress(byte[] src) throws IOException {
		Deflater compresser = new Deflater();
		compresser.setLevel(9);
		compresser.setInput(src);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(src.length);
		compresser.finish();
		// finish() marks the end of input, so the loop drains the output in 2048-byte chunks until
		// the deflater reports it is finished.
		byte[] buff = new byte[2048];
		while (!compresser.finished()) {
			int len = compresser.deflate(buff);
			bos.write(buff, 0, len);
		}

		byte[] rs = bos.toByteArray();
		// scramble the first and middle bytes of the compressed output
		rs[0] = ((byte) (rs[0] ^ 0x24));
		// The middle index is length / 2, so a 13-byte output has byte 6 changed.
		rs[(rs.length / 2)] = ((byte) (rs[(rs.length / 2)] ^ 0x11));

		bos.close();

		return rs;
	}
}
