package app.mapper

import app.mapper.raw.Mapper
import analytics.BundleSource
import app.kpi2.Metric

/**
 * Lets a BundleSource pass through the Mapper interface even though no Metric can be produced from
 * it.
 */
class UnsupportedBundleMapper : Mapper {

    override fun map(input: Any): Any {
        // A non-BundleSource input fails with ClassCastException before the throwing overload is
        // reached.
        return map(input as BundleSource)
    }

    // No mapping exists for this source; every call fails.
    fun map(data: BundleSource): Metric = throw NullPointerException()
}
