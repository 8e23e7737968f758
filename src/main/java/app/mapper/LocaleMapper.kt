package app.mapper

import app.kpi2.PageInfo
import app.kpi2.PlanItem
import app.remote.RoleList

class LocaleMapper {

    /**
     * The locale string and the RoleList are both passed in by the caller.
     */
    fun loadDetails(locale: String, data: RoleList): PageInfo {
        return RolesPage(data)
    }

    /**
     * The sign-up page built from the roles: one plan per role, listing the role's price plans;
     * the first role is preselected.
     */
    private class RolesPage(private val roles: RoleList) : PageInfo() {
        override fun getTitle(): String = roles.joinToString(" / ") { it.name.orEmpty() }
        override fun getItems(): List<PlanItem> = roles.map { role ->
            PlanItem(role.key.orEmpty(), role.name.orEmpty(), null, false, null,
                role.plans.orEmpty().map { "${it.name} ${it.price}" }, role.name.orEmpty())
        }
        override fun getKey(): String = roles.firstOrNull()?.key.orEmpty()
        override fun getSubtitle(): String = ""
        override fun getDescription(): String = ""
    }

    companion object {
    }
}
