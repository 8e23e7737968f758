package app.engine;

import a0.v_2;

import android.content.Context;

import app.engine.f_2;

/**
 * Resource transformations.
 *
 * @param <T> The type of the resource this {@link Transformation}
 * transforms.
 */
public interface Transformation<T> extends f_2 {

    /**
     * Returns a resource containing the transformed resource.
     *
     * @param context Context.
     * @param resource The resource to transform.
     * @param outWidth The requested width of the transformed resource.
     * @param outHeight The requested height of the transformed resource.
     */
    v_2 transform(Context context, v_2 resource, int
            outWidth, int outHeight);
}
