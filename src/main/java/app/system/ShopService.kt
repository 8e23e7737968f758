/*
 * Declares per-shop analytics requests, all as suspend functions returning Result2, with a non-2xx
 * status raised as HttpException. Every fixed path starts with a slash, so it resolves from the
 * host root and ignores any path in the base URL. Shop-scoped calls add shop_id as a query
 * parameter after the period values, and the @Url variants send the same parameters to a
 * caller-built address with an Authorization header and fixed User-Agent.
 */
package app.system

import app.kpi2.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ShopService {
    /**
     * Unlike the map-based calls, period bounds here use the fixed names current_start and
     * current_end.
     */
    @GET("/api/v3/shop_customers/audience")
    suspend fun getShopAudience(@Query("current_start") start: String, @Query("current_end") end: String, @Query("shop_id") shopId: Int): Result2

    @GET("/api/v3/shop_customers/lifetime_value_matrix")
    suspend fun getShopLifetimeValueMatrix(@Query("current_start") start: String, @Query("current_end") end: String, @Query("shop_id") shopId: Int): Result2

    /**
     * Retrofit does not merge keys: if the map already holds shop_id, that parameter is sent
     * twice.
     */
    @GET("/api/v3/shop_performance/customers")
    suspend fun getShopCustomers(@QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET("/api/v3/shop_performance/rates_with_views")
    suspend fun getShopRatesWithViews(@QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET("/api/v3/shop_performance/revenue_chart")
    suspend fun getShopRevenueChart(@QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET("/api/v3/shop_sales/top_products")
    suspend fun getShopTopProducts(@QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET("/api/v3/shop_sales/products_orders_and_refunds")
    suspend fun getShopProductsOrdersAndRefunds(@QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET("/api/v3/shops/index")
    suspend fun getShops(): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchShopDataFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchShopFromUrl(@Url url: String, @Header("Authorization") authHeader: String): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchShopPerformanceFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchShopPeriodFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2

    @GET
    @Headers("User-Agent: Android-Widgets")
    suspend fun fetchShopSalesFromUrl(@Url url: String, @Header("Authorization") authHeader: String, @QueryMap periods: Map<String, String>, @Query("shop_id") shopId: Int): Result2
}
