/*
 * Lets Glide read one ByteBuffer again from the start: rewindAndGet resets its position to zero
 * and returns the same buffer object, and the nested factory wraps each ByteBuffer it is given.
 */
package buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher
        implements DataRewinder {

    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    // Nothing to release.
    @Override
    public void cleanup() {

    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class ByteBufferFetcherFactory implements DataRewinder.Factory {

        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object data) {
            // A data object that is not a ByteBuffer fails here with ClassCastException.
            return create((ByteBuffer) data);
        }

        public DataRewinder create(ByteBuffer byteBuffer) {
            return new ByteBufferFetcher(byteBuffer);
        }
    }
}
