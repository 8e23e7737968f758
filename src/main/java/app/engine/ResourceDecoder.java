package app.engine;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface that decodes data of a given type into a resource.
 *
 * @param <T> The type of data that will be decoded.
 */
public interface ResourceDecoder<T> {

    /**
     * Returns true if this decoder can decode the given source.
     *
     * @param source The data about to be decoded.
     * @param options Options to apply when decoding.
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * Decodes the given source into a resource.
     *
     * @param source The data to decode.
     * @param width The requested width of the resource.
     * @param height The requested height of the resource.
     * @param options Options to apply when decoding.
     */
    Resource decode(T source, int width, int height, Options options) throws IOException;
}
