/*
 * Declares two option keys for GIF decoding, with defaults DecodeFormat.DEFAULT and false.
 */
package app.gif;

import com.bumptech.glide.load.DecodeFormat;
import app.engine.Option;

public abstract class GifOptions {
    public static final Option DECODE_FORMAT = Option.forKeyValue("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
    /**
     * StreamGifDecoder reads this. When it is true, handles() rejects every stream.
     */
    public static final Option DISABLE_ANIMATION = Option.forKeyValue("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
