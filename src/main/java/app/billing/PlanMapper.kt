/*
 * Maps kpi2 plan data into parcelable billing models.
 */
package app.billing

import app.kpi2.PageInfo
import app.kpi2.PlanItem

object PlanMapper {

    fun PlanItem.toPlanModel(): PlanModel = PlanModel(
        value,
        title,
        subtitle,
        isIconVisible,
        redirect,
        descriptionItems,
        buttonText
    )

    /**
     * By position, subtitle becomes primaryText, description becomes secondaryText, title becomes
     * descriptionText and key becomes preselectedPlan; any item that is not a PlanItem throws
     * ClassCastException.
     */
    fun PageInfo.toPricingPlansModel(): PricingPlansModel = PricingPlansModel(
        subtitle,
        description,
        title,
        key,
        items.map { (it as PlanItem).toPlanModel() }
    )
}
