package analytics

import app.kpi2.Metric

/** An affiliate KPI source with no domain model (see UnsupportedBundleMapper): no Metric comes from it. */
class BundleSource {
    fun toDomain(): Metric = throw UnsupportedOperationException("no Metric can be built from a BundleSource")
}
