/*
 * Implements ResourceProvider by forwarding string lookups to an Android Context.
 */
package resources

import android.content.Context

class ContextStringProvider(
    private val context: Context
) : ResourceProvider {

    override fun getFormattedString(id: Int, vararg args: Any?): String {
        return context.getString(id, *args)
    }

    override fun getString(id: Int): String {
        return context.getString(id)
    }
}
