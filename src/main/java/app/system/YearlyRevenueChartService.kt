package app.system

import xc.l_2
import retrofit2.http.GET

/**
 * Takes no period parameters; the server decides the range.
 */
interface YearlyRevenueChartService {
    @GET("api/charts/yearly_revenue")
    fun getYearlyRevenueChart(): l_2<*>
}
