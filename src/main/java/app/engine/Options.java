/*
 * Holds per-request option values keyed by Option and acts as a cache Key. Each stored pair writes
 * itself into a digest through its option's updater, and equality and hash compare the whole value
 * map. A lookup for an option that is not stored falls back to that option's default.
 */
package app.engine;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/** A map of option values that are written into a digest together with their option keys. */
public final class Options implements Key {

    /**
     * Keys match by their string key only. This map caches its hash code until the next change, so
     * repeated hashCode calls stay cheap.
     */
    private final ArrayMap<Option, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    private static void updateDigest(Option option, Object value, MessageDigest digest) {
        option.update(value, digest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // An ArrayMap orders entries by key hash, not by insertion, so two maps with the same
        // entries feed the digest in the same order.
        for (int i = 0; i < values.size(); i++) {
            Option key = values.keyAt(i);
            Object value = values.valueAt(i);

            updateDigest(key, value, digest);
        }
    }

    public Object get(Option option) {
        // containsKey separates "set to null" from "absent": an option set explicitly to null
        // returns null, not its default.
        return values.containsKey(option) ? values.get(option) : option.getValue();
    }

    public void putAll(Options other) {
        // The cast selects the SimpleArrayMap overload of putAll; values from other replace
        // existing values for equal options.
        values.putAll((SimpleArrayMap<? extends Option, ?>) other.values);
    }

    /**
     * Replaces any earlier value for an option with the same key and returns this, so calls can be
     * chained.
     */
    public Options set(Option option, Object value) {
        values.put(option, value);

        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
