package app.accounts2

/** Empty row that separates the sections of the account picker. */
object SpacerListItem : AccountListItemBase()
