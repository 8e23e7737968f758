package accountitems

import app.accounts2.AccountListItemBase
import app.accounts2.SpacerListItem

/** The row between the vendor and the affiliate accounts of the account picker. */
val AccountListDivider: AccountListItemBase = SpacerListItem
