package shop.menu

/** The pages of the shop section; each remembers its own selected shop. */
enum class FragmentTab { PERFORMANCE, SALES, CUSTOMERS }
