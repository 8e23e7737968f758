/*
 * One account row; mutable isChecked takes part in equals and hashCode.
 */
package app.accounts2

import region.Region

data class AccountListItem(
    val userId: String,
    val region: Region,
    val fullName: String,
    var isChecked: Boolean
) : AccountListItemBase()
