/*
 * Stores per-user display choices (grouping, shop tab position and chart time range) plus one
 * app-wide appearance value, as JSON strings in the same private preferences file as AccountStore.
 * Per-user entries sit under a key made by joining the user id and the option's value. Setters
 * serialize and write; getters parse and fall back when parsing fails.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.kpi2.Defaults
import app.kpi2.Granularity
import app.kpi2.GroupingType
import app.kpi2.PageTimePeriod
import app.kpi2.ShopPageTab
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DisplayPreferences(
    private val context: Context,
    private val gson: Gson,
) {
    fun getAppearance(appearanceKey: Defaults): Int {
        // Appearance is kept under one fixed key, shared by all users.
        val savedAppearance = getPreferences().getString(APP_APPEARANCE_KEY, null)
        return try {
            // Stored text that Gson cannot parse as an Int throws and yields -1; getGrouping and
            // getShopPosition fall back the same way.
            gson.fromJson(savedAppearance, object : TypeToken<Int>() {}.type)
        } catch (_: Exception) {
            -1
        }
    }

    fun getGrouping(
        userId: String,
        groupingKey: GroupingType,
    ): Int {
        val savedAppearance = getPreferences().getString(buildKey(userId, groupingKey.value), null)
        return try {
            gson.fromJson(savedAppearance, object : TypeToken<Int>() {}.type)
        } catch (_: Exception) {
            -1
        }
    }

    fun getShopPosition(
        userId: String,
        shopKey: ShopPageTab,
    ): Int {
        val savedPosition = getPreferences().getString(buildKey(userId, shopKey.value), null)
        return try {
            gson.fromJson(savedPosition, object : TypeToken<Int>() {}.type)
        } catch (_: Exception) {
            -1
        }
    }

    fun getTimeRange(
        userId: String,
        timePeriodKey: PageTimePeriod,
    ): Granularity {
        val savedTimeRange = getPreferences().getString(buildKey(userId, timePeriodKey.value), null)
        return try {
            gson.fromJson(savedTimeRange, object : TypeToken<Granularity>() {}.type)
        } catch (_: Exception) {
            // On a parse failure the default depends on the page, not on anything stored.
            defaultTimeRange(timePeriodKey)
        }
    }

    fun setAppearance(appearanceKey: Defaults, timeRange: Int) {
        val timeRangeJson =
            try {
                // An Int such as 3 is written as the JSON text "3"; if serialization throws, the
                // old value is left in place.
                gson.toJson(timeRange)
            } catch (e: Exception) {
                return
            }
        getPreferences().edit().putString(APP_APPEARANCE_KEY, timeRangeJson).apply()
    }

    fun setGrouping(
        userId: String,
        groupingKey: GroupingType,
        timeRange: Int,
    ) {
        val timeRangeJson =
            try {
                gson.toJson(timeRange)
            } catch (e: Exception) {
                return
            }
        getPreferences().edit().putString(buildKey(userId, groupingKey.value), timeRangeJson).apply()
    }

    fun setShopPosition(
        userId: String,
        shopKey: ShopPageTab,
        timeRange: Int,
    ) {
        val timeRangeJson =
            try {
                gson.toJson(timeRange)
            } catch (e: Exception) {
                return
            }
        getPreferences().edit().putString(buildKey(userId, shopKey.value), timeRangeJson).apply()
    }

    fun setTimeRange(
        userId: String,
        timePeriodKey: PageTimePeriod,
        timeRange: Granularity,
    ) {
        val timeRangeJson =
            try {
                // A Granularity is stored in Gson's JSON form and read back with the same Gson in
                // getTimeRange, so the two must agree.
                gson.toJson(timeRange)
            } catch (e: Exception) {
                return
            }
        getPreferences().edit().putString(buildKey(userId, timePeriodKey.value), timeRangeJson).apply()
    }

    private fun defaultTimeRange(pageTimePeriod: PageTimePeriod): Granularity =
        when (pageTimePeriod) {
            // Vendor and affiliate income and payout pages default to weekly; every other page
            // defaults to monthly.
            PageTimePeriod.VENDOR_INCOME,
            PageTimePeriod.VENDOR_PAYOUTS,
            PageTimePeriod.AFFILIATE_INCOME,
            PageTimePeriod.AFFILIATE_PAYOUTS,
            -> Granularity.WEEKLY
            else -> Granularity.MONTHLY
        }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    private fun buildKey(
        userId: String,
        key: String,
    ) = "$userId$key"

    companion object {
        private const val PREFERENCE_NAME = "fenvolix"
        private const val APP_APPEARANCE_KEY = "APP_APPEARANCE_KEY"
    }
}
