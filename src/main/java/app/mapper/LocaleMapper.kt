package app.mapper

import app.kpi2.PageInfo
import app.remote.RoleList

class LocaleMapper {

    /**
     * The locale string and the RoleList are both passed in by the caller.
     */
    fun loadDetails(locale: String, data: RoleList): PageInfo {
        throw NullPointerException()
    }

    companion object {
    }
}
