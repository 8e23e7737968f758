package app.garvenix

import app.data.SessionSource
import app.kpi2.YearlyRevenue
import app.rx.applySchedulers
import app.system.YearlyRevenueChartService
import xc.l_2

/**
 * Exposes the yearly revenue chart as the session stream.
 */
class ChartsRepository(
    private val chartsService: YearlyRevenueChartService
) : SessionSource {

    override fun observeSession(): l_2<YearlyRevenue> =
        chartsService.getYearlyRevenueChart().f {
            it.mapChartResult()
        }.applySchedulers()

}
