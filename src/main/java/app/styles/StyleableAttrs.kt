package app.styles

import com.fenvolix.fenvolix_jasmine.R

/** The custom views' declare-styleable sets (values/attrs.xml). */
object StyleableAttrs {
    val performanceViewAttrs: IntArray get() = R.styleable.performanceViewAttrs
    val ExpandablePerformanceView: IntArray get() = R.styleable.ExpandablePerformanceView
    val performanceComparisonViewAttrs: IntArray get() = R.styleable.performanceComparisonViewAttrs
    val goalViewAttrs: IntArray get() = R.styleable.goalViewAttrs
    val AppearanceSettingsOption: IntArray get() = R.styleable.AppearanceSettingsOption
    val ExpandableRadioButton: IntArray get() = R.styleable.ExpandableRadioButton
    val ExpandableRadioGroup: IntArray get() = R.styleable.ExpandableRadioGroup
    val inputEditTextAttrs: IntArray get() = R.styleable.inputEditTextAttrs
    val timePeriodSelectorItem: IntArray get() = R.styleable.timePeriodSelectorItem
    val timePeriodSelectorView: IntArray get() = R.styleable.timePeriodSelectorView
    val socialSharingOptionItemAttrs: IntArray get() = R.styleable.socialSharingOptionItemAttrs
}
