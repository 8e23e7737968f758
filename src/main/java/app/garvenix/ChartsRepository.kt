/*
 * Turns the yearly revenue chart stream from the chart service into a session stream: each emitted
 * chart result is converted by mapChartResult, and applySchedulers is applied to the mapped stream
 * before it is returned.
 */
package app.garvenix

import app.data.SessionSource
import app.kpi2.YearlyRevenue
import app.rx.applySchedulers
import app.system.YearlyRevenueChartService
import io.reactivex.rxjava3.core.Observable

class ChartsRepository(
    private val chartsService: YearlyRevenueChartService
) : SessionSource {

    override fun observeSession(): Observable<YearlyRevenue> =
        chartsService.getYearlyRevenueChart().map {
            it.mapChartResult()
        }.applySchedulers()

    companion object {
        /** The chart mapping lambda's body, as its generated handler (ChartMappingHandler) calls it. */
        @JvmStatic
        fun applyChartMapping(mapping: Function1<Any?, Any?>, value: Any?): Any? = mapping(value)
    }
}
