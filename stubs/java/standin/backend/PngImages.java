/*
 * Stand-in for the app's backend (the real service cannot be had): the small PNG pictures the
 * local stand-in server answers for every image URL of its data (avatars, signatures, photos).
 * The PNG bytes are written here: signature, IHDR, one zlib IDAT, IEND.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class PngImages {
    private static final int SIZE = 48;

    private PngImages() {
    }

    /** A 48x48 RGB picture whose colour follows the name, with a lighter diagonal band. */
    static byte[] forName(String name) {
        int h = name.hashCode();
        int r = 64 + (h & 0x7f);
        int g = 64 + ((h >> 8) & 0x7f);
        int b = 64 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < SIZE; y++) {
            raw.write(0); // filter type: none
            for (int x = 0; x < SIZE; x++) {
                boolean band = Math.abs(x - y) < 4;
                raw.write(band ? 255 - (255 - r) / 3 : r);
                raw.write(band ? 255 - (255 - g) / 3 : g);
                raw.write(band ? 255 - (255 - b) / 3 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            z.write(buf, 0, n);
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, SIZE);
        writeInt(ihdr, SIZE);
        ihdr.write(8); // bit depth
        ihdr.write(2); // colour type: truecolour
        ihdr.write(0); // compression
        ihdr.write(0); // filter
        ihdr.write(0); // no interlace
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
