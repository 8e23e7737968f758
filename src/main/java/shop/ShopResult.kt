package shop

import app.kpi2.Result2

/**
 * The result of a shop use case whose success data is known to be a [T]; the view models read it
 * with postResultMessage, which posts the failures and hands back the typed data.
 */
class ShopResult<T>(val result: Result2)
