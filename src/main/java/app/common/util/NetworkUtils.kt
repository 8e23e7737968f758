/*
 * Context helpers for copying to the clipboard, two-size text, a connectivity check and opening a
 * link. buildSmallSuffixText joins two strings with a space and passes both, through
 * NullableMath.safeLet, to the lambda from buildSmallSuffixSpanner. That lambda keeps the first
 * part at full scale and shrinks the trailing part to half.
 */
package app.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import app.common.util.NullableMath

fun Context.copyToClipboard(text: String) {
    val clipboard =
        getSystemService(ClipboardManager::class.java)
    val clip = ClipData.newPlainText("Copied text", text)
    // With no clipboard service, nothing is copied.
    clipboard?.setPrimaryClip(clip)
}

fun Context.buildSmallSuffixText(firstPart: String?, smallPart: String?): SpannableString {
    // A null part appears in the text as the word "null".
    val spannable = SpannableString("$firstPart $smallPart")

    // Spans are only applied when both parts are present
    NullableMath.safeLet(firstPart, smallPart, buildSmallSuffixSpanner(spannable))

    return spannable
}

/**
 * For "12 kg", the small part covers 3 to 5 and the first span covers 0 to 2, leaving the space
 * unspanned.
 */
private fun buildSmallSuffixSpanner(spannable: SpannableString): (String, String) -> Unit {
    return { _, smallPart ->
        spannable.setSpan(
            RelativeSizeSpan(1f),
            0,
            spannable.length - smallPart.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(.5f),
            spannable.length - smallPart.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * True only when the active network has Wi-Fi, cellular or Ethernet transport. Other transports
 * count as unavailable, and internet reachability is not checked.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetwork?.let { network ->
        connectivityManager.getNetworkCapabilities(network)?.let { networkCapabilities ->
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false
    } ?: false
}

object NetworkUtils {
    /** Opens [url] in a browser; throws ActivityNotFoundException when there is none. */
    fun openUrl(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
