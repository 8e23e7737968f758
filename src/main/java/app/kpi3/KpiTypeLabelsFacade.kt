package app.kpi3

import com.fenvolix.domain.models.widget.KpiType
import resources.ResourceProvider

/** Object form of [labelFor] in KpiTypeLabels.kt. */
object KpiTypeLabels {
    fun labelFor(type: KpiType, resources: ResourceProvider): String = type.labelFor(resources)
}
