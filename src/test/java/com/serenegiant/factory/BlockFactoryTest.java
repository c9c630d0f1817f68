/*
 * Tests BlockFactory.readBlock, which reads one PNG chunk's data once the caller has read its
 * length and type. One test walks a real PNG from Bitmap.compress and checks each chunk's CRC and
 * kind; the other covers a negative length, an unknown type and a stream shorter than the stated
 * length.
 */
package com.serenegiant.factory;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.serenegiant.entity.DataBlock;
import com.serenegiant.entity.IDATBlock;
import com.serenegiant.entity.IENDBlock;
import com.serenegiant.entity.IHDRBlock;
import com.serenegiant.entity.Png;
import com.serenegiant.utils.ByteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BlockFactoryTest {

    /**
     * Builds the block readBlock is given: just the four length bytes and the type code, with no
     * data yet.
     */
    private static DataBlock header(byte[] length, String type) {
        DataBlock b = new DataBlock();
        b.setLength(length);
        b.setChunkTypeCode(type.getBytes());
        return b;
    }

    @Test
    public void readsChunksOfACompressedBitmap() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png.toByteArray()));
        // Skips the 8-byte PNG signature so the loop starts at the first chunk's length field.
        in.skipBytes(8);
        List<DataBlock> blocks = new ArrayList<>();
        while (in.available() > 0) {
            byte[] length = new byte[4], type = new byte[4], crc = new byte[4];
            in.readFully(length);
            in.readFully(type);
            // readBlock must consume exactly the chunk's data bytes; otherwise the CRC read next
            // and the following length field would be misaligned.
            DataBlock block = BlockFactory.readBlock(in, new Png(), header(length, new String(type)));
            in.readFully(crc);
            CRC32 check = new CRC32();
            check.update(type);
            check.update(block.getData());
            // The PNG CRC covers type and data; the stored 4 bytes are masked to an unsigned long
            // to compare with CRC32.getValue.
            assertEquals(check.getValue(), ByteUtil.highByteToInt(crc) & 0xffffffffL);
            blocks.add(block);
        }
        IHDRBlock ihdr = (IHDRBlock) blocks.get(0);
        // IHDR data begins with the big-endian width, 7 here.
        assertEquals(7, ByteUtil.highByteToInt(ihdr.getData()));
        assertTrue(blocks.stream().anyMatch(b -> b instanceof IDATBlock));
        assertTrue(blocks.get(blocks.size() - 1) instanceof IENDBlock);
        assertEquals(0, blocks.get(blocks.size() - 1).getData().length);
    }

    @Test
    public void lengthRules() throws IOException {
        byte[] negative = {(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xfe};
        try {
            // The length bytes read as -2; readBlock must throw IOException rather than read the
            // 8-byte stream.
            BlockFactory.readBlock(new ByteArrayInputStream(new byte[8]), new Png(), header(negative, "IDAT"));
            fail("negative length read");
        } catch (IOException expected) {
        }
        // unknown type keeps the header block; a stream that ends early gives the bytes it had
        DataBlock unknown = header(new byte[]{0, 0, 0x4e, 0x20}, "abCd");
        // 0x4e20 is 20000 bytes, far more than the 9000 the stream holds.
        DataBlock read = BlockFactory.readBlock(new ByteArrayInputStream(new byte[9000]), new Png(), unknown);
        assertSame(unknown, read);
        assertEquals(9000, read.getData().length);
    }
}
