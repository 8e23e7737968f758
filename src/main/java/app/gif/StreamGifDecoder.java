/*
 * Decodes GIF data that arrives as an InputStream. The whole stream is read into memory, and the
 * bytes are handed, wrapped in a ByteBuffer, to a separate ByteBuffer decoder. handles() accepts a
 * stream only when animation is not disabled and the header parsers report the GIF type, using the
 * array pool while reading the header. decode() then consumes the stream fully. A read error
 * yields a null resource instead of an exception.
 */
package app.gif;

import com.bumptech.glide.load.engine.Resource;
import android.util.Log;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import app.engine.Options;
import app.engine.ResourceDecoder;

public class StreamGifDecoder implements ResourceDecoder {
    private final ArrayPool arrayPool;
    private final ResourceDecoder byteBufferDecoder;
    private final List parsers;

    public StreamGifDecoder(List parsers, ResourceDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    /**
     * Copies the stream in 16384-byte chunks until read returns -1. On IOException it logs a
     * warning, if level 5 (Log.WARN) is enabled for the tag, and returns null, discarding any
     * partial data.
     */
    private static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are written, since the last chunk usually fills the
                // buffer only in part.
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override // load.ResourceDecoder
    public boolean handles(Object obj, Options options) throws IOException {
        return handles((InputStream) obj, options);
    }

    @Override // load.ResourceDecoder
    public Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        return decodeStream((InputStream) obj, i, i2, options);
    }

    public Resource decodeStream(InputStream inputStream, int i, int i2, Options options) throws IOException {
        byte[] readStream = readStream(inputStream);
        // A failed read surfaces to the caller as a null resource, not a thrown exception.
        if (readStream == null) {
            return null;
        }
        // The requested width, height and options pass through unchanged to the ByteBuffer
        // decoder.
        return this.byteBufferDecoder.decode(ByteBuffer.wrap(readStream), i, i2, options);
    }

    public boolean handles(InputStream inputStream, Options options) throws IOException {
        // Checked first, so a disabled-animation request returns false without reading the stream.
        if (((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue()) {
            return false;
        }
        // Any detected type other than GIF, including an unknown one, makes this false.
        return ImageHeaderParserUtils.getType(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
