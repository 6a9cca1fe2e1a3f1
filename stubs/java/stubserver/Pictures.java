// Stand-in of the XinYun app's backend for running and testing the app here.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files the stand-in server makes itself: a plain one-colour PNG for a file id it does not hold,
 * and the small package served as the new version's download. Written with java.util.zip only.
 */
final class Pictures {

    private static final int[] COLOURS = {
            0x4A90D9, 0xE8734A, 0x5CB85C, 0xF0AD4E, 0x9B59B6, 0x1ABC9C,
            0xD9534F, 0x34495E, 0xE67E22, 0x3F51B5, 0x8BC34A, 0x795548
    };

    private Pictures() {
    }

    /** The colour a file id always gets. */
    static int colourFor(String id) {
        return COLOURS[Math.floorMod(id.hashCode(), COLOURS.length)];
    }

    /** A PNG of width × (width * 9 / 16) pixels filled with one colour. */
    static byte[] png(String id, int width) {
        int w = Math.max(16, Math.min(width, 1024));
        int h = Math.max(9, w * 9 / 16);
        int rgb = colourFor(id);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(raw, new Deflater(Deflater.BEST_COMPRESSION));
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) {
                deflate.write(row);
            }
            deflate.finish();

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream head = new DataOutputStream(header);
            head.writeInt(w);
            head.writeInt(h);
            head.writeByte(8);   // bit depth
            head.writeByte(2);   // colour type: RGB
            head.writeByte(0);   // compression
            head.writeByte(0);   // filter
            head.writeByte(0);   // no interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A small zip standing in for the new version's package. */
    static byte[] packageFile(String versionName, String notes) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("新云媒体 " + versionName + "\n" + notes
                    + "\n\n(Stand-in package made by stubserver.StubServer; it installs nothing.)\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
