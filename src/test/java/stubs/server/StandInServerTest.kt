package stubs.server

import analytics.GoalDto
import analytics.RevenueSummaryDto
import analytics.SalesSummaryDto
import app.auth.AccessTokenDto
import app.auth.PasswordTokenRequest
import app.auth.RefreshTokenRequest
import app.auth.RevenueGoalBody
import app.system.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import performance.dto.AffiliateUnitsLostDTO
import performance.dto.PeriodicalDTO
import performance.dto.RevenueAmountDTO
import performance.dto.ShopSalesProductsAndRefundsDTO
import java.time.temporal.ChronoUnit

/**
 * One test per service family: the app's Retrofit services against the stand-in server, figures computed from stored records.
 * Robolectric because kotlinx-coroutines probes android.os.Build, which fails outside it and breaks later Robolectric tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInServerTest : StandInApi() {

    @Test fun authAndOAuth(): Unit = runBlocking {
        val auth = api<OAuthService>()
        assertEquals(401, status { auth.requestToken(PasswordTokenRequest("vendor@shop.example", "wrong")).blockingFirst() })
        val first = json(auth.requestToken(PasswordTokenRequest("vendor@shop.example", "vendorpass1")).blockingFirst())
        val refreshed = auth.exchangeToken(RefreshTokenRequest(first.at("refresh_token").asString))
        assertTrue(refreshed.isSuccessful)
        token = first.at("access_token").asString
        assertEquals(401, status { api<ShopService>().getShops() })
        token = json(refreshed.body()).at("access_token").asString
        assertEquals(server.store().shopsOf(1).size, json(api<ShopService>().getShops()).asJsonArray.size())
        auth.revokeToken(AccessTokenDto(token!!))
        assertEquals(401, status { api<ShopService>().getShops() })
    }

    @Test fun regionsAndRegistration(): Unit = runBlocking {
        assertEquals(server.store().regions.map { it.code }, json(api<RegionService>().getRegions()).asJsonArray.map { it.at("code").asString })
        val reg = api<RegistrationService>()
        assertEquals(server.store().roles.map { it.key }, reg.getRoles("eu").map { it.key })
        assertEquals(422, status { reg.validateFirstStep("eu", "vendor@shop.example", "longenough1", "en") })
        assertTrue(json(reg.validateFirstStep("us", "new@test.example", "longenough1", "en")).at("valid").asBoolean)
        val signed = json(reg.signUp("us", mapOf("email" to "new@test.example", "password" to "longenough1", "username" to "newbie", "role" to "affiliate"), "en"))
        assertEquals("affiliate", signed.at("user", "role").asString)
        assertEquals("US", server.user("new@test.example").region)
        token = signed.at("access_token").asString
        reg.resendOtp("us")
        assertEquals(422, status { reg.verifyOtp("us", mapOf("otp" to "x")) })
        assertTrue(json(reg.verifyOtp("us", mapOf("otp" to server.lastOtpFor("new@test.example")))).at("verified").asBoolean)
        assertTrue(server.user("new@test.example").verified)
    }

    @Test fun executiveRevenueGoalsOrdersAndYearlyChart(): Unit = runBlocking {
        val shop = server.addShop(user().id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", null, 0.0, "paid")
        server.addOrder(shop.id, now, 50.0, "B", "b", null, 0.0, "paid")
        server.addOrder(shop.id, now, 30.0, "B", "c", null, 0.0, "cancelled")
        api<RevenueGoalService>().saveRevenueGoal(RevenueGoalBody(3650.0, 50.0, 1), false).blockingAwait()
        val goal = json(api<RevenueGoalService>().getRevenueGoal(false).blockingFirst())
        assertEquals(3650.0, num(goal, "revenue_goal", "amount"), 0.0)
        assertEquals("year_from_now", goal.at("revenue_goal", "time_period_type").asString)
        val daily = api<RevenueService>().getDailyRevenues().blockingFirst()
        assertEquals(150.0, daily.dailyRevenue, 1e-9)
        assertEquals(3650.0 / ChronoUnit.DAYS.between(today, today.plusYears(1)), daily.dailyBaseGoal, 0.01)
        assertEquals(150.0, dto<GoalDto>(api<RevenueService>().fetchDailyRevenuesFromUrl(url("api/revenues/daily"), token!!)).toDomain().revenue, 1e-9)
        assertEquals(150.0, api<RevenueService>().getMonthlyRevenues().blockingFirst().monthlyRevenue, 1e-9)
        assertEquals(150.0, api<RevenueService>().getYearlyRevenues().blockingFirst().toDomain().revenue, 1e-9)
        assertEquals(75.0, num(json(api<OrderService>().getAverageOrder().blockingFirst()), "average_order"), 1e-9)
        assertEquals(150.0, num(json(api<YearlyRevenueChartService>().getYearlyRevenueChart().blockingFirst()), "yearly_revenue", "${today.year}"), 1e-9)
    }

    @Test fun performance(): Unit = runBlocking {
        val aff = user("affiliate"); val vendor = user(); val shop = server.addShop(vendor.id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", aff.id, 20.0, "paid")
        server.addOrder(shop.id, now, 50.0, "B", "b", null, 0.0, "paid")
        server.addOrder(shop.id, now, 30.0, "B", "b", null, 0.0, "cancelled")
        server.addOrder(shop.id, now.minusDays(10), 40.0, "A", "c", null, 0.0, "paid")
        server.addPageViews(shop.id, today, "shop", 10)
        val p = api<PerformanceService>()
        val chart = json(p.getRevenueChart(periods).blockingFirst())
        assertEquals(150.0, chart.at("current").sum(), 1e-9); assertEquals(40.0, chart.at("previous").sum(), 1e-9)
        val customers = json(p.getCustomerPerformance(periods).blockingFirst())
        assertEquals(2, customers.at("current", "customers").asInt); assertEquals(1, customers.at("previous", "customers").asInt)
        assertEquals("33.33", json(p.getCancellationRate(periods).blockingFirst()).at("current", "percents").asString)
        assertEquals("30.00", json(p.getConversionRate(periods).blockingFirst()).at("current", "percents").asString)
        assertEquals(10, json(p.getTotalPageViews(periods).blockingFirst()).at("current", "count").asInt)
        assertEquals("20.00", json(p.getAffiliateRevenue(periods).blockingFirst()).at("current", "commission").asString)
        server.addClicks(aff.id, vendor.id, today, 8); server.addPayout(aff.id, today, 15.0)
        signIn(aff.email, aff.password)
        assertEquals(8, json(p.getAffiliateClicks(periods).blockingFirst()).at("current", "clicks").asInt)
        assertEquals("2.50", json(p.getEarningPerClick(periods).blockingFirst()).at("current", "earning").asString)
        assertEquals("15.00", json(p.getAffiliatePayouts(periods).blockingFirst()).at("current", "payouts").asString)
        assertEquals(20.0, json(p.getAffiliateRevenueChart(periods).blockingFirst()).at("current").sum(), 1e-9)
        assertEquals("20.00", dto<PeriodicalDTO<RevenueAmountDTO>>(p.fetchRevenueFromUrl(url("api/v3/affiliate/performance/revenue"), token!!, periods)).current!!.amount)
    }

    @Test fun subscriptions(): Unit = runBlocking {
        val shop = server.addShop(user().id, "S", "EUR")
        server.addSubscription(shop.id, "Plan", "a", 20.0, today.minusDays(30), null, null)
        server.addSubscription(shop.id, "Plan", "b", 20.0, today.minusDays(2), today.plusDays(5), null)
        server.addSubscription(shop.id, "Plan", "c", 20.0, today.minusDays(40), null, today.minusDays(1))
        server.addOrder(shop.id, now, 20.0, "Plan", "a", null, 0.0, "paid"); server.addOrder(shop.id, now, 99.0, "Book", "d", null, 0.0, "paid")
        val s = api<SubscriptionService>()
        for ((call, value) in listOf(s.getActiveSubscriptions(periods) to 1, s.getActiveTrials(periods) to 1, s.getGainedSubscriptions(periods) to 1, s.getLostSubscriptions(periods) to 1))
            assertEquals(value, json(call.blockingFirst()).at("current", "value").asInt)
        assertEquals("33.33", json(s.getChurnRate(periods).blockingFirst()).at("current", "value").asString)
        assertEquals("20.00", s.getSubscriptionRevenue(periods).blockingFirst().current!!.revenueAmount)
        assertEquals(1, json(s.fetchSubscriptionsFromUrl(url("api/v3/products_subscription/active"), token!!, periods)).at("current", "value").asInt)
    }

    @Test fun sales(): Unit = runBlocking {
        val shop = server.addShop(user().id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", null, 0.0, "paid")
        server.addOrder(shop.id, now, 50.0, "B", "b", null, 0.0, "paid")
        server.addOrder(shop.id, now, 30.0, "B", "b", null, 0.0, "refunded")
        server.addOrder(shop.id, now.minusDays(10), 40.0, "A", "c", null, 0.0, "paid")
        val s = api<SalesService>()
        val aov = json(s.getAverageOrderValue(periods).blockingFirst())
        assertEquals("75.00", aov.at("current", "value").asString); assertEquals("40.00", aov.at("previous", "value").asString)
        assertEquals(2, json(s.getUnitsSold(periods).blockingFirst()).at("current", "value").asInt)
        val lost = dto<PeriodicalDTO<AffiliateUnitsLostDTO>>(s.getUnitsLost(periods).blockingFirst()).current!!
        assertEquals(1, lost.unitsLost); assertEquals("30.00", lost.revenueLost)
        val top = json(s.getTopProducts(date(6), date(0)).blockingFirst())
        assertEquals("A", top.at("0", "name").asString); assertEquals(1, top.at("1", "refunds").asInt)
        assertEquals(2, json(s.fetchUnitsSoldFromUrl(url("api/v3/sales/units_sold"), token!!, periods)).at("current", "value").asInt)
    }

    @Test fun customers(): Unit = runBlocking {
        val shop = server.addShop(user().id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", null, 0.0, "paid")
        server.addOrder(shop.id, now.minusDays(2), 20.0, "B", "a", null, 0.0, "paid")
        server.addOrder(shop.id, now, 50.0, "B", "b", null, 0.0, "paid")
        val c = api<GarveNixService>(); val start = date(6); val end = date(0)
        assertEquals(2, c.getActiveBuyersCount(start, end).blockingFirst().activeBuyersCount)
        assertEquals(2, json(c.getAudienceByAmount(start, end).blockingFirst()).asJsonObject.entrySet().sumOf { it.value.asInt })
        assertEquals(1, json(c.getAudienceByPurchase(start, end).blockingFirst()).at("2").asInt)
        assertEquals(1.0, c.getAverageLifespan(start, end).blockingFirst().toDomain().value, 1e-9)
        assertEquals(1.5, c.getAveragePurchaseFrequency(start, end).blockingFirst().toDomain().value, 1e-9)
        assertEquals(2.0, c.getAverageTimeBetweenOrders(start, end).blockingFirst().averageTimeBetweenOrders, 1e-9)
        assertEquals("85.00", json(c.getCustomerLifetimeValue(periods).blockingFirst()).at("current", "value").asString)
        assertEquals(2, json(c.getCustomerValueByLifespan(periods).blockingFirst()).at("current", "0", "customers").asInt)
        assertEquals(2, json(c.getLifetimeValueMatrix(periods).blockingFirst()).at("current").asJsonArray.first { it.at("type").asString == "active" }.at("customers").asInt)
        assertEquals(2, json(c.fetchActiveBuyersFromUrl(url("api/customers/active_buyers_count"), token!!, mapOf("start" to start, "end" to end))).at("active_buyers_count").asInt)
    }

    @Test fun affiliateSales(): Unit = runBlocking {
        val a1 = user("affiliate"); val a2 = user("affiliate"); val shop = server.addShop(user().id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", a1.id, 20.0, "paid")
        server.addOrder(shop.id, now, 60.0, "A", "b", a2.id, 10.0, "paid")
        server.addOrder(shop.id, now, 40.0, "A", "c", a1.id, 8.0, "cancelled")
        server.addOrder(shop.id, now, 30.0, "A", "d", null, 0.0, "paid")
        val s = api<AffiliateSalesService>()
        val net = json(s.getNetRevenueChart(periods).blockingFirst()).at("current")
        assertEquals(130.0, net.sum(), 1e-9)
        assertEquals(2, json(s.getUnitsSold(periods).blockingFirst()).at("current", "value").asInt)
        val lost = s.getUnitsLost(periods).blockingFirst().current!!
        assertEquals(1, lost.unitsLost); assertEquals("40.00", lost.revenueLost)
        val top = json(s.getTopAffiliates(date(6), date(0)).blockingFirst())
        assertEquals(a1.username, top.at("dates", "0").asString); assertEquals(20.0, num(top, "purchases", "0"), 1e-9)
    }

    @Test fun earningsAndPayouts(): Unit = runBlocking {
        val vendor = user(); val shop = server.addShop(vendor.id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", 99, 20.0, "paid"); server.addOrder(shop.id, now, 50.0, "A", "b", null, 0.0, "paid")
        server.addPayout(vendor.id, today, 70.0); server.addPayout(vendor.id, today.minusYears(3), 30.0)
        val e = api<EarningService>(); val p = api<PayoutService>()
        val earned = e.earningTotals.blockingFirst().toDomain()
        assertEquals(130.0, earned.today, 1e-9); assertEquals(130.0, earned.total, 1e-9)
        assertEquals(130.0, json(e.getEarningIntervals(date(6), date(0), "day").blockingFirst()).sum(), 1e-9)
        val paid = dto<SalesSummaryDto>(p.getPayoutTotals().blockingFirst()).toDomain()
        assertEquals(70.0, paid.today, 1e-9); assertEquals(100.0, paid.total, 1e-9)
        assertEquals(70.0, json(p.getPayoutsSummaryByPeriod(date(6), date(0), "week").blockingFirst()).sum(), 1e-9)
        assertEquals(100.0, dto<SalesSummaryDto>(p.fetchPayoutsFromUrl(url("api/payouts/totals"), token!!)).toDomain().total, 1e-9)
    }

    @Test fun affiliateExecutiveAndEarnings(): Unit = runBlocking {
        val aff = user("affiliate"); val shop = server.addShop(user().id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", aff.id, 20.0, "paid"); server.addOrder(shop.id, now, 50.0, "A", "b", aff.id, 10.0, "paid")
        server.addClicks(aff.id, shop.ownerId, today, 12); server.addPayout(aff.id, today, 25.0)
        signIn(aff.email, aff.password)
        val x = api<AffiliateExecutiveService>(); val b = api<BrivoBexService>()
        assertEquals(30.0, x.dailyRevenue.blockingFirst().dailyRevenue, 1e-9)
        assertEquals(30.0, x.monthlyRevenue.blockingFirst().toDomain().revenue, 1e-9)
        assertEquals(30.0, x.yearlyRevenue.blockingFirst().toDomain().revenue, 1e-9)
        assertEquals(12.0, num(json(x.clicks.blockingFirst()), "today"), 1e-9)
        assertEquals(30.0, num(json(x.chart.blockingFirst()), "yearly_revenue", "${today.year}"), 1e-9)
        assertEquals(25.0, x.payoutTotals.blockingFirst().toDomain().today, 1e-9)
        assertEquals(25.0, json(x.getPayoutsSummaryByPeriod(date(6), date(0), "day").blockingFirst()).sum(), 1e-9)
        assertEquals(30.0, dto<RevenueSummaryDto>(b.getEarningTotals().blockingFirst()).toDomain().today, 1e-9)
        assertEquals(30.0, json(b.getEarningsSummaryByPeriod(date(6), date(0), "month").blockingFirst()).sum(), 1e-9)
        assertEquals(12.0, num(json(x.fetchClicksFromUrl(url("api/affiliate/executive/clicks"), token!!)), "today"), 1e-9)
    }

    @Test fun leaderboardAndDashboardSettings() {
        val a1 = user("affiliate"); val a2 = user("affiliate"); val shop = server.addShop(user().id, "S", "EUR")
        server.addOrder(shop.id, now, 100.0, "A", "a", a1.id, 50.0, "paid"); server.addOrder(shop.id, now, 100.0, "A", "b", a2.id, 80.0, "paid")
        val board = api<LeaderboardService>().getLeaderboardRanking().blockingFirst()
        assertTrue(board.emails.indexOf(a2.email) in 0 until board.emails.indexOf(a1.email))
        assertEquals(80.0, board.revenues[board.emails.indexOf(a2.email)], 1e-9)
        assertEquals(a2.username, board.profiles[board.emails.indexOf(a2.email)])
        signIn(a1.email, a1.password)
        api<DashboardSettingsService>().updateDashboardSettings(false, true).blockingAwait()
        assertEquals(mapOf("show_on_leaderboard" to false, "act_as_affiliate" to true), server.dashboardSettings(a1.id))
        assertFalse(a1.email in api<LeaderboardService>().getLeaderboardRanking().blockingFirst().emails)
    }

    @Test fun pushNotificationsDeviceRegistrationsAndAccount(): Unit = runBlocking {
        val u = user(); server.addNotification(u.id, "t1", "b1"); server.addNotification(u.id, "t2", "b2")
        val pushes = api<PushNotificationService>().getPushNotifications().blockingFirst()
        assertEquals(2, pushes.timestamps.size)
        assertEquals(setOf("t1", "t2"), pushes.sources.map { json(it).at("title").asString }.toSet())
        val devices = api<DeviceRegistrationService>()
        devices.registerDevice("fcm-1").blockingAwait()
        assertEquals(u.id, server.deviceRegistrations()["fcm-1"])
        devices.delete("fcm-1").blockingAwait()
        assertFalse(server.deviceRegistrations().containsKey("fcm-1"))
        api<AccountDestroyService>().destroyAccount()
        assertTrue(server.deletedAccounts().any { it.email == u.email })
        assertEquals(401, status { api<PushNotificationService>().getPushNotifications().blockingFirst() })
    }

    @Test fun shops(): Unit = runBlocking {
        val vendor = user(); val s1 = server.addShop(vendor.id, "One", "EUR"); val s2 = server.addShop(vendor.id, "Two", "EUR")
        server.addOrder(s1.id, now, 100.0, "A", "a", null, 0.0, "paid")
        server.addOrder(s1.id, now, 40.0, "B", "b", null, 0.0, "cancelled").channel = "checkout"
        server.addOrder(s2.id, now, 70.0, "C", "c", null, 0.0, "paid")
        server.addPageViews(s1.id, today, "shop", 10); server.addPageViews(s1.id, today, "checkout", 4)
        val s = api<ShopService>()
        assertEquals(listOf("One", "Two"), json(s.getShops()).asJsonArray.map { it.at("name").asString })
        assertEquals(100.0, json(s.getShopRevenueChart(periods, s1.id)).at("current").sum(), 1e-9)
        assertEquals(1, json(s.getShopCustomers(periods, s1.id)).at("current", "customers").asInt)
        val rates = json(s.getShopRatesWithViews(periods, s1.id))
        assertEquals(10, rates.at("total_page_views", "shop", "current", "count").asInt)
        assertEquals("100.00", rates.at("cancellation_rate", "checkout", "current", "percents").asString)
        val sales = dto<ShopSalesProductsAndRefundsDTO>(s.getShopProductsOrdersAndRefunds(periods, s1.id))
        assertEquals("100.00", json(sales.getAverageOrderValue().currentData).at("value").asString)
        assertEquals(1, json(sales.getReturnsAndRefunds().currentData).at("units_lost").asInt)
        assertEquals("A", json(s.getShopTopProducts(periods, s1.id)).at("0", "name").asString)
        assertEquals(1, json(s.getShopAudience(date(6), date(0), s1.id)).at("active_buyers_count").asInt)
        assertEquals(1, json(s.getShopLifetimeValueMatrix(date(6), date(0), s2.id)).at("current").asJsonArray.first { it.at("type").asString == "active" }.at("customers").asInt)
        assertEquals(404, status { s.getShopCustomers(periods, 1) })
    }
}
