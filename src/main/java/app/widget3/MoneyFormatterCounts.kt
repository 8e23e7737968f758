package app.widget3

import app.common.util.MoneyFormatter

/** Day counts of the goal cards go through the number formatter like any other value. */
internal fun MoneyFormatter.format(value: Int, wholeNumbers: Boolean): String = format(value.toDouble(), wholeNumbers)
