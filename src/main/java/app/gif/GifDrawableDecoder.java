package app.gif;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.gifdecoder.GifDecoder;
import app.engine.Options;
import app.engine.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Decodes a GifDecoder's next frame into a bitmap resource using the shared bitmap pool.
 */
public final class GifDrawableDecoder implements ResourceDecoder {
    private final BitmapPool bitmapPool;

    public GifDrawableDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override // load.ResourceDecoder
    public boolean handles(Object obj, Options options) {
        // A non-GifDecoder argument fails here with ClassCastException.
        return handles((GifDecoder) obj, options);
    }

    @Override // load.ResourceDecoder
    public Resource decode(Object obj, int i, int i2, Options options) {
        return decodeFrame((GifDecoder) obj, i, i2, options);
    }

    /**
     * Requested width, height and options are not used; the frame comes from the decoder alone.
     */
    public Resource decodeFrame(GifDecoder gifDecoderSource, int i, int i2, Options options) {
        return BitmapResource.obtain(gifDecoderSource.getNextFrame(), this.bitmapPool);
    }

    public boolean handles(GifDecoder gifDecoderSource, Options options) {
        // Accepts every source without inspecting it.
        return true;
    }
}
