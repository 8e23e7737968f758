/*
 * Wraps a non-null byte array as a Glide Resource. getSize reports the array length in bytes and
 * get returns that same array. recycle does nothing, so the array stays usable after it.
 */
package buffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource {

    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = (byte[]) Preconditions.checkNotNull(data);
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public void recycle() {

    }

    @Override
    public Class getResourceClass() {
        return byte[].class;
    }
}
