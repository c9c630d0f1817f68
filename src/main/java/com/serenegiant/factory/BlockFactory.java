/*
 * Turns a chunk header already read from a PNG stream into a typed block and fills it with that
 * chunk's payload. readBlock picks a concrete block class from the upper-cased hex form of the
 * chunk type code, copies the header's length and type onto it, then calls readChunkData to pull
 * the payload from the same stream. The stream must be positioned just after the header, since the
 * payload is read from wherever it currently stands.
 */
package com.serenegiant.factory;

import com.serenegiant.entity.DataBlock;
import com.serenegiant.entity.IDATBlock;
import com.serenegiant.entity.IENDBlock;
import com.serenegiant.entity.IHDRBlock;
import com.serenegiant.entity.PHYSBlock;
import com.serenegiant.entity.PLTEBlock;
import com.serenegiant.entity.Png;
import com.serenegiant.entity.SRGBBlock;
import com.serenegiant.entity.TEXTBlock;
import com.serenegiant.entity.TRNSBlock;
import com.serenegiant.utils.BlockUtil;
import com.serenegiant.utils.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlockFactory {

	public static DataBlock readBlock(InputStream inputStream, Png png, DataBlock dataBlock) throws IOException {
		String type =  ByteUtil.byteToHex(dataBlock.getChunkTypeCode(),0, dataBlock.getChunkTypeCode().length).toUpperCase();
		// pick the concrete block type; unknown chunk types reuse the header block
		DataBlock block;
		if (BlockUtil.isIHDR(type)) {
			block = new IHDRBlock();
		} else if (BlockUtil.isPLTE(type)) {
			block = new PLTEBlock();
		} else if (BlockUtil.isIDAT(type)) {
			block = new IDATBlock();
		} else if (BlockUtil.isIEND(type)) {
			block = new IENDBlock();
		} else if (BlockUtil.isSRGB(type)) {
			block = new SRGBBlock();
		} else if (BlockUtil.istEXt(type)) {
			block = new TEXTBlock();
		} else if (BlockUtil.isPHYS(type)) {
			block = new PHYSBlock();
		} else if (BlockUtil.istRNS(type)) {
			block = new TRNSBlock();
		} else {
			block = dataBlock;
		}
		// When the type is unknown, block and dataBlock are the same object, so these two setters
		// write back the values it already holds.
		block.setLength(dataBlock.getLength());
		block.setChunkTypeCode(dataBlock.getChunkTypeCode());
		int length = ByteUtil.highByteToInt(dataBlock.getLength());
		// A negative length would make the buffer size below negative and fail with
		// NegativeArraySizeException, so it is turned into an IOException here.
		if (length < 0) {
			throw new IOException("Invalid chunk length: " + length);
		}
		block.setData(readChunkData(inputStream, length));
		return block;
	}

	private static byte[] readChunkData(InputStream inputStream, int length) throws IOException {
		// The buffer is capped at 8192 bytes, so a large declared length allocates nothing up
		// front. For example, length 20000 is read as 8192, 8192, then 3616 bytes. Length 0 gives
		// a zero-size buffer, skips the loop and returns an empty array.
		byte[] buffer = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
		int remaining = length;
		while (remaining > 0) {
			int n = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
			// At end of stream the loop stops early and returns a shorter array than the declared
			// length, without raising an error.
			if (n < 0) {
				break;
			}
			out.write(buffer, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
}
