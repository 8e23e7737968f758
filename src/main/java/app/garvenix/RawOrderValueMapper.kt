package app.garvenix

import analytics.RawOrderValue
import app.kpi2.Revenue

internal object RawOrderValueMapper : (RawOrderValue) -> Revenue {
    override fun invoke(raw: RawOrderValue): Revenue {
        // Throws NotImplementedError on every call.
        return TODO()
    }
}
