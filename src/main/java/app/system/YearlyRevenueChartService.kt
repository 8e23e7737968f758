/*
 * One parameterless GET whose chart body is emitted once, untyped.
 */
package app.system

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface YearlyRevenueChartService {
    @GET("api/charts/yearly_revenue")
    fun getYearlyRevenueChart(): Observable<Any>
}
