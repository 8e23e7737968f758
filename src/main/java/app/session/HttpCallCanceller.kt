/*
 * Cancels every queued and running call of the shared OkHttp client.
 */
package app.session

import okhttp3.OkHttpClient

class HttpCallCanceller(private val okHttpClient: OkHttpClient) {

    fun cancelAll() {

        okHttpClient.dispatcher.cancelAll()

    }

}
