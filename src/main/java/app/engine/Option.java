package app.engine;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A single option identified by a non-empty key, with an optional default value.
 *
 * <p>Two options are equal when their keys are equal. When an option is written to a digest, its
 * updater receives the key bytes, the value and the digest.
 */
public final class Option {

    /**
     * Shared by options created without an updater, so writing such an option leaves the digest
     * unchanged.
     */
    private static final OptionUpdater NO_OP_UPDATER = new OptionUpdater() {
        @Override
        public void update(byte[] bytes, Object o, MessageDigest digest) {
            // Do nothing.
        }
    };

    /** Receives the key bytes, the value and the digest whenever an option is written to a digest. */
    public interface OptionUpdater {

        void update(byte[] keyBytes, Object value, MessageDigest digest);
    }

    private static OptionUpdater noOpUpdater() {
        return NO_OP_UPDATER;
    }

    private final String key;
    private final Object value;
    private final OptionUpdater updater;
    /**
     * Key bytes are encoded lazily. The field is volatile so other threads see either null or the
     * whole array; a race can only encode the key twice.
     */
    private volatile byte[] cachedBytes;

    private Option(String key, Object value, OptionUpdater updater) {
        this.key = com.bumptech.glide.util.Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = com.bumptech.glide.util.Preconditions.checkNotNull(updater);
    }

    private byte[] getKeyBytes() {
        if (cachedBytes == null) {
            cachedBytes = key.getBytes(Key.CHARSET);
        }
        return cachedBytes;
    }

    /**
     * Creates a new {@link Option} for the given key, default value and updater.
     *
     * @param key The key that uniquely identifies this option.
     * @param value The default value to use if no other value is provided.
     * @param updater Called with the key bytes and the value when the option is written to a digest.
     * @return A new Option.
     */
    public static Option create(String key, Object value, OptionUpdater updater) {
        return new Option(key, value, updater);
    }

    /**
     * Creates a new {@link Option} for the given key and a <code>null</code> default value.
     *
     * @param key The key that uniquely identifies this option.
     * @return A new Option.
     */
    public static Option forKey(String key) {
        return new Option(key, null /*value*/, noOpUpdater());
    }

    /**
     * Creates a new {@link Option} for the given key and default value.
     *
     * @param key The key that uniquely identifies this option.
     * @param value The default value to use if no other value is provided.
     * @return A new Option for the given key and value.
     */
    public static Option forKeyValue(String key, Object value) {
        return new Option(key, value, noOpUpdater());
    }

    /** Returns the default value for this option. This value may be <code>null</code>. */
    public Object getValue() {
        return value;
    }

    /**
     * Equality and hash use only the key. Options with the same key but different defaults or
     * updaters count as the same map key.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option option = (Option) o;
            return key.equals(option.key);
        }
        return false;
    }

    /**
     * The updater gets the value passed here, not this option's default, along with the cached key
     * bytes.
     */
    public void update(Object value, MessageDigest digest) {
        updater.update(getKeyBytes(), value, digest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
