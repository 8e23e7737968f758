/*
 * Holds a drop-down entry's displayed name and integer id.
 */
package app.ui.dropdown

data class DropDownListItem(val name: String, val id: Int)
