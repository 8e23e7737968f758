/*
 * Keeps the session currency for readers that cannot suspend.
 */
package app.session

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import java.util.Currency

object CurrencyManager {

    private lateinit var job: Deferred<Currency>

    /**
     * Throws UninitializedPropertyAccessException before the first saveCurrency; after that it
     * returns at once because the deferred is already completed.
     */
    fun fetchCurrency(): Currency = runBlocking { job.await() }

    suspend fun saveCurrency(currency: Currency) {

        coroutineScope {

            job = CompletableDeferred(currency)
        }
    }
}
