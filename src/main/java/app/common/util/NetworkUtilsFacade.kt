package app.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString

/** Object form of the Context helpers in NetworkUtils.kt. */
object NetworkUtils {
    fun isNetworkAvailable(context: Context?): Boolean = context?.isNetworkAvailable() ?: false

    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

    fun isOnline(context: Context?): Boolean = isNetworkAvailable(context)

    fun buildSmallSuffixText(context: Context, firstPart: String?, smallPart: String?): SpannableString =
        context.buildSmallSuffixText(firstPart, smallPart)

    /** Opens [url] in a browser; throws ActivityNotFoundException when there is none. */
    fun openUrl(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
