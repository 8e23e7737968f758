/*
 * Sealed root of account list rows, with AccountListItem as one subclass.
 */
package app.accounts2

sealed class AccountListItemBase
