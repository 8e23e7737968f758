package app.kpi2

/** One pricing plan as the registration page info lists it. */
data class PlanItem(
    val value: String,
    val title: String,
    val subtitle: String?,
    val isIconVisible: Boolean,
    val redirect: String?,
    val descriptionItems: List<String>,
    val buttonText: String,
)
