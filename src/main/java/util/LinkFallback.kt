package util

import android.content.Context
import app.common.util.copyToClipboard

/** With no browser to open a link, the link is copied so the user can paste it elsewhere. */
fun Context.handleLinkFallback(url: String) = copyToClipboard(url)
