/*
 * Sends both dashboard flags in one form-encoded PUT; each Boolean is written as true or false
 * under its bracketed field name.
 */
package app.system

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT

interface DashboardSettingsService {
    @PUT("api/dashboard_user_settings")
    @FormUrlEncoded
    fun updateDashboardSettings(@Field("dashboard_user_settings[show_on_leaderboard]") isShowOnLeaderboard: Boolean, @Field("dashboard_user_settings[act_as_affiliate]") isActAsAffiliate: Boolean): Completable
}
