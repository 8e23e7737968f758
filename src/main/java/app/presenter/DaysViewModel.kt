/*
 * Holds the list of dated amounts for a days screen in LiveData. updateDays and setDays both
 * replace it through setValue, so callers must be on the main thread.
 */
package app.presenter

import androidx.lifecycle.MutableLiveData
import app.common.base.JobViewModel
import app.kpi2.DatedAmount
import app.dispatch.DispatcherProvider

class DaysViewModel(dispatchers: DispatcherProvider) :
    JobViewModel(dispatchers) {

    private val daysLiveData = MutableLiveData<List<DatedAmount>>()

    val days: MutableLiveData<List<DatedAmount>>
        get() = daysLiveData

    fun updateDays(days: List<DatedAmount>) = setDays(days)

    fun setDays(days: List<DatedAmount>) {
        daysLiveData.value = days
    }

}
