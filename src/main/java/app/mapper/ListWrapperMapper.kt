/*
 * Wraps an untyped list as SocialSharingUrls; the cast does not check element types.
 */
package app.mapper

import app.kpi2.SocialSharingUrls

class ListWrapperMapper : Mapper<Any, Any> {

    override fun map(input: Any): Any {
        return map(input as List<*>)
    }

    @Suppress("UNCHECKED_CAST")
    fun map(data: List<*>): SocialSharingUrls = SocialSharingUrls(data as List<String>)
}
