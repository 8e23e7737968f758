package app.gif;

import bitmap.FrameDecoder;
import engine.Resource;
import gifdecoder.GifDecoderSource;
import load.Options;
import load.ResourceDecoder;
import pool.BitmapPool;

/**
 * Decodes a GifDecoderSource's byte buffer into a frame resource using the shared bitmap pool.
 */
public final class GifDrawableDecoder implements ResourceDecoder {
    private final BitmapPool bitmapPool;

    public GifDrawableDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override // load.ResourceDecoder
    public boolean handles(Object obj, Options options) {
        // A non-GifDecoderSource argument fails here with ClassCastException.
        return handles((GifDecoderSource) obj, options);
    }

    @Override // load.ResourceDecoder
    public Resource decode(Object obj, int i, int i2, Options options) {
        return decodeFrame((GifDecoderSource) obj, i, i2, options);
    }

    /**
     * Requested width, height and options are not used; the frame comes from the buffer alone.
     */
    public Resource decodeFrame(GifDecoderSource gifDecoderSource, int i, int i2, Options options) {
        return FrameDecoder.decode(gifDecoderSource.getByteBuffer(), this.bitmapPool);
    }

    public boolean handles(GifDecoderSource gifDecoderSource, Options options) {
        // Accepts every source without inspecting it.
        return true;
    }
}
