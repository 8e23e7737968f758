package app.engine;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import com.bumptech.glide.load.Key;

/**
 * Resource transformations.
 *
 * @param <T> The type of the resource this {@link Transformation}
 * transforms.
 */
public interface Transformation<T> extends Key {

    /**
     * Returns a resource containing the transformed resource.
     *
     * @param context Context.
     * @param resource The resource to transform.
     * @param outWidth The requested width of the transformed resource.
     * @param outHeight The requested height of the transformed resource.
     */
    Resource transform(Context context, Resource resource, int
            outWidth, int outHeight);
}
