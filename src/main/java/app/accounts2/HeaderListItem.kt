package app.accounts2

/** Section title row of the account picker ("Vendor", "Affiliate"). */
data class HeaderListItem(val title: String) : AccountListItemBase()
