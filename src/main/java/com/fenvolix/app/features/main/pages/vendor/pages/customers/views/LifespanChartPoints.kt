package com.fenvolix.app.features.main.pages.vendor.pages.customers.views

import app.common.util.NullableMath
import customer.model.ValuePoint

/** The bar height of a point: its expected value. */
val ValuePoint.y: Double
    get() = expectedValue()

/** Runs [block] with all four values when none of them is null; otherwise returns null. */
inline fun <A : Any, B : Any, C : Any, D : Any, R> NullableMath.updateExtrema(
    a: A?, b: B?, c: C?, d: D?, block: (A, B, C, D) -> R
): R? = if (a != null && b != null && c != null && d != null) block(a, b, c, d) else null
