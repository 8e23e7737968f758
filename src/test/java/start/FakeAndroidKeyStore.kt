// Stand-in for the device's AndroidKeyStore (the host's part of a run), which Robolectric lacks.
package start

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no "AndroidKeyStore"; this in-memory stand-in lets EncryptedSharedPreferences
 * (MasterKeys + Tink) create and use its AES master key in tests. Keys are plain JCE keys.
 */
object FakeAndroidKeyStore {
    /**
     * Shared by every keystore instance and the generator, so a key generated under an alias can
     * be read back through the keystore; it is kept in memory only and lasts as long as the object
     * does.
     */
    private val keys = Collections.synchronizedMap(HashMap<String, Key>())

    /**
     * Must run before code asks for the AndroidKeyStore provider; removing first means a second
     * install replaces the provider rather than adding another under the same name.
     */
    fun install() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
            init {
                // Registers the keystore type under the provider's own name, so
                // KeyStore.getInstance("AndroidKeyStore") resolves to Spi.
                putService(object : Service(this, "KeyStore", "AndroidKeyStore", Spi::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = Spi()
                })
                // AES key generation requested from this provider goes to AesGenerator, which also
                // records the key under its alias.
                putService(object : Service(this, "KeyGenerator", "AES", AesGenerator::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = AesGenerator()
                })
            }
        })
    }

    /**
     * Holds secret-key entries only: every certificate lookup returns null and certificate or
     * raw-byte entries throw.
     */
    class Spi : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Reports the current time on each call instead of a stored creation time.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Enumerates a copy of the aliases, so the enumeration does not change if entries are
         * added or removed later.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Loading and storing do nothing: the entries live only in the shared map.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * Set only by the init that takes parameters; the other two inits leave it unchanged.
         */
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) {}
        /**
         * Any parameter other than a KeyGenParameterSpec, including null, fails the cast.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}

        override fun engineGenerateKey(): SecretKey {
            // Generating before an init with a spec throws IllegalStateException.
            val spec = checkNotNull(spec) { "init with a KeyGenParameterSpec first" }
            // A key size that is not positive falls back to 256 bits; the key itself comes from
            // the standard SunJCE provider.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize.takeIf { it > 0 } ?: 256) }.generateKey()
            // Saving under the spec's alias is what lets the keystore return this key by name
            // later.
            keys[spec.keystoreAlias] = key
            return key
        }
    }
}
