/*
 * Builds shareable performance images for a user and passes share and download requests to the UI
 * as one-shot events. loadChartImages runs in viewModelScope, and it first resolves the user's
 * identity. It then totals monthly revenue through one of two use cases, derives a change value
 * and asks PerformanceFetcher for image URLs, which it posts to imagesLiveData. The share and
 * download methods read that list at selectedIndex, so they act only after images are posted.
 * Untyped use-case results are read through private extensions that accept several runtime shapes
 * and fall back to NaN, null or empty values.
 */
package social.sharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.affiliate.AffiliatePerformanceUseCase
import app.common.base.RequestViewModel
import app.common.util.changeWithDirection
import app.dispatch.DispatcherProvider
import app.widgets.GetUserIdentityUseCase
import app.kpi2.DatedAmount
import app.kpi2.Identity
import app.kpi2.Period
import app.kpi2.Result2
import app.kpi2.SocialSharingUrls
import app.kpi2.UserInput
import comparison.ComparisonPair
import sales.AffiliateSalesBreakdown
import app.livedata.SingleLiveEvent
import app.performance.usecase.PerformanceSummaryUseCase
import com.fenvolix.app.common.workers.DownloadImageWorker
import com.fenvolix.fenvolix_jasmine.R
import factories.GetCurrentUserUseCase
import java.util.Locale
import kotlinx.coroutines.launch
import performance.load.PerformanceFetcher
import resources.ResourceProvider

class SocialSharingViewModel(
  private val resources: ResourceProvider,
  private val getCurrentUserUseCase: GetCurrentUserUseCase,
  private val getUserIdentityUseCase: GetUserIdentityUseCase,
  private val getPerformanceRevenueChartUseCase2: PerformanceSummaryUseCase,
  private val getAffiliatePerformanceRevenueDataUseCase2: AffiliatePerformanceUseCase,
  private val getSocialSharingImagesUseCase: PerformanceFetcher,
  dispatcher: DispatcherProvider
) : RequestViewModel(dispatcher) {
  companion object {
    const val FACEBOOK_APP_PACKAGE = "com.facebook.katana"
    const val TWITTER_APP_PACKAGE = "com.twitter.android"
    const val LINKEDIN_APP_PACKAGE = "com.linkedin.android"
    const val INSTAGRAM_APP_PACKAGE = "com.instagram.android"
  }

  /**
   * Index into the posted image list, used without a bounds check, so callers keep it below the
   * list's size before any share or download call.
   */
  private var selectedIndex = 0

  private val images = MutableLiveData<List<String>>()
  val imagesLiveData: LiveData<List<String>> = images

  private val errorMessage = MutableLiveData<String?>(null)
  val errorEvent: LiveData<String?> = errorMessage

  /**
   * Carries the selected URL and a gallery flag; shareToPackage posts it with false right after
   * posting the package to shareIntentEvent.
   */
  val downloadEvent = SingleLiveEvent<DownloadImageWorker.WorkParams>()
  val shareTargetEvent = SingleLiveEvent<Pair<String, String>>()
  val shareIntentEvent = SingleLiveEvent<String>()
  val shareCompleteEvent = SingleLiveEvent<Unit>()

  private suspend fun fetchRevenueData(
    isAffiliate: Boolean,
    identity: Identity
  ): Pair<Double, Double> {
    // Both totals stay NaN when handleResult does not run the data block, so a failed fetch
    // reaches changeWithDirection and the image request as NaN, not zero.
    var totalSales = Double.NaN
    var totalAffiliateSales = Double.NaN

    if (!isAffiliate) {
      handleResult(
        getPerformanceRevenueChartUseCase2.execute(identity, Period.MONTHLY),
        { shareCompleteEvent.clear() }) {
        val (totalSalesSeries, totalAffiliateSalesSeries) = it
        // A side that is not an AffiliateSalesBreakdown yields an empty map and so totals 0.0, not
        // NaN; entries 40.0 and 60.0 give 100.0.
        totalSales = totalSalesSeries.sales.values.sum()
        totalAffiliateSales = totalAffiliateSalesSeries.sales.values.sum()
      }
    } else {
      handleResult(
        getAffiliatePerformanceRevenueDataUseCase2.fetch(identity, Period.MONTHLY),
        { shareCompleteEvent.clear() }) {
        val (totalSalesRevenueData, totalAffiliateSalesRevenueData) = it
        // amount converts by runtime type, e.g. the String "12.5" gives 12.5 and an unparsable
        // string gives NaN.
        totalSales = totalSalesRevenueData.amount
        totalAffiliateSales = totalAffiliateSalesRevenueData.amount
      }
    }
    return Pair(totalSales, totalAffiliateSales)
  }

  /**
   * Only de and de_DE keep the device locale; any other, de_AT included, falls back to English,
   * and only the language code is sent with the image request.
   */
  private fun getLocale(): Locale =
    if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) {
      Locale.getDefault()
    } else {
      Locale.ENGLISH
    }

  private suspend fun fetchSharingImages(
    totalSales: Double,
    totalAffiliateSales: Double,
    identity: Identity,
    myLocale: Locale
  ) = getSocialSharingImagesUseCase.fetchPerformance(
    identity,
    totalSales,
    totalAffiliateSales,
    myLocale.language
  )

  private fun shareToPackage(packageName: String) {
    shareIntentEvent.postValue(packageName)
    // Downloads the selected image outside the gallery; with no images posted, enqueueDownload
    // posts the no-images error instead.
    enqueueDownload(false)
  }

  fun shareToTarget(targetAppPackageName: String) {
    images.value?.let {
      shareTargetEvent.postValue(
        Pair(
          it[selectedIndex],
          targetAppPackageName
        )
      )
    } ?: kotlin.run {
      errorMessage.postValue(
        resources.getString(
          R.string.social_sharing_error_no_images
        )
      )
    }
  }

  fun enqueueDownload(downloadToGallery: Boolean = true) {
    images.value?.let {
      downloadEvent.postValue(
        DownloadImageWorker.WorkParams(
          url = it[selectedIndex],
          isDownloadToGallery = downloadToGallery
        )
      )
    } ?: kotlin.run {
      errorMessage.postValue(
        resources.getString(
          R.string.social_sharing_error_no_images
        )
      )
    }
  }

  fun shareToFacebook() {
    shareToPackage(FACEBOOK_APP_PACKAGE)
  }

  fun shareToInstagram() {
    shareToPackage(INSTAGRAM_APP_PACKAGE)
  }

  fun shareToLinkedIn() {
    shareToPackage(LINKEDIN_APP_PACKAGE)
  }

  fun setSelectedIndex(index: Int) {
    selectedIndex = index
  }

  fun shareToTwitter() {
    shareToPackage(TWITTER_APP_PACKAGE)
  }

  fun loadChartImages(isAffiliate: Boolean) {
    viewModelScope.launch(dispatcher) {
      // A missing user, consent or id ends the load early with shareCompleteEvent.clear() and
      // leaves images unchanged; the same call closes every later failure path.
      val userId = getCurrentUserUseCase.loadUsers()?.consent?.id ?: return@launch shareCompleteEvent.clear()
      val identity = getUserIdentityUseCase.execute(userId) ?: return@launch shareCompleteEvent.clear()
      val (totalSales, totalAffiliateSales) = fetchRevenueData(isAffiliate, identity)
      // The change from the previous period in percent is sent as the KPI; its trend is not used.
      val (convertedTotalSales, _) = changeWithDirection(
        totalSales,
        totalAffiliateSales
      )
      val myLocale = getLocale()

      // totalSales is sent unchanged alongside the converted value.
      handleResult(
        fetchSharingImages(
          totalSales,
          convertedTotalSales,
          identity,
          myLocale
        ),
        { shareCompleteEvent.clear() }) {
        // A result that is no SocialSharingUrls, list, or map holding one under "urls" counts as
        // lacking three URLs, so nothing is posted.
        if (it.hasThreeUrls) {
          images.postValue(it.urls)
        } else {
          shareCompleteEvent.clear()
        }
      }
    }
  }

  // The use cases hand back their repository's result untyped: these members read it as the
  // Result2 it is at runtime and give the revenue pair and the image list their fields.

  private fun handleResult(result: Any?, error: (Any?) -> Unit, data: (Any?) -> Unit) =
    handleResult(result as? Result2 ?: Result2.Failure.UnknownError(null), error, data)

  /** The current-period side of a revenue result (a ComparisonPair from the repository). */
  private operator fun Any?.component1() = RevenueSide(
    when (this) {
      is ComparisonPair<*> -> current
      is Pair<*, *> -> first
      else -> null
    }
  )

  /** The previous-period side of a revenue result. */
  private operator fun Any?.component2() = RevenueSide(
    when (this) {
      is ComparisonPair<*> -> previous
      is Pair<*, *> -> second
      else -> null
    }
  )

  /** The image list of a sharing result: the mapped SocialSharingUrls, or the raw list of links. */
  private fun Any?.sharingUrls(): SocialSharingUrls? = when (this) {
    is SocialSharingUrls -> this
    is List<*> -> SocialSharingUrls(filterIsInstance<String>())
    is Map<*, *> -> get("urls").sharingUrls()
    else -> null
  }

  private val Any?.hasThreeUrls: Boolean
    get() = sharingUrls()?.hasThreeUrls() == true

  private val Any?.urls: List<String>
    get() = sharingUrls()?.urls.orEmpty()

  /** The user id is the consent's remote id, stored in its password field. */
  private val UserInput.id: String?
    get() = password

  /**
   * Lets fetchRevenueData pass a Period; the inner call resolves to the member fetch that takes
   * the period's granularity.
   */
  private suspend fun AffiliatePerformanceUseCase.fetch(identity: Identity, period: Period) =
    fetch(identity, period.granularity)

  /** One period of revenue: the chart's series of sales, or a single amount. */
  private class RevenueSide(private val value: Any?) {
    val sales: Map<String, Double>
      get() = (value as? AffiliateSalesBreakdown)?.salesByAffiliate.orEmpty()

    // A Map is read by its "revenue_amount" entry through a new RevenueSide, so {"revenue_amount":
    // "3"} gives 3.0, and a breakdown gives the sum of its per-affiliate sales.
    val amount: Double
      get() = when (value) {
        is Number -> value.toDouble()
        is DatedAmount -> value.amount
        is String -> value.toDoubleOrNull() ?: Double.NaN
        is AffiliateSalesBreakdown -> value.salesByAffiliate.values.sum()
        is Map<*, *> -> RevenueSide(value["revenue_amount"]).amount
        else -> Double.NaN
      }
  }
}
