package app.engine;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * An {@link Encoder} that also supplies a value for the given options.
 *
 * @param <T> The type of data the encoder can encode.
 */
public interface EncoderProvider<T> extends Encoder<T> {

    /**
     * Returns the value used for the given options.
     *
     * @param options The options being used to encode the data.
     */
    EncodeStrategy getEncoder(Options options);
}
