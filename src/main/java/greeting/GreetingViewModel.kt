/*
 * Turns the greeting card's two link taps into Uri events on linkUri. The fragment observes
 * linkUri and opens each Uri. Each call sets a new value with a fixed address.
 */
package greeting

import android.net.Uri
import app.common.base.BaseViewModel2
import app.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent

class GreetingViewModel(
    dispatchers: DispatcherProvider
) : BaseViewModel2(dispatchers) {

    val linkUri: SingleLiveEvent<Uri> = SingleLiveEvent()

    companion object


    fun openFacebookGroup() {
        linkUri.value = Uri.parse("https://www.facebook.com/groups/vendorcommunity/?ref=pages_profile_groups_tab&source_id=000000000000000")
    }

    fun openCheckout() {
        linkUri.value = Uri.parse("https://academy.shopvendor.example/offers/Joh3E4zq/checkout")
    }
}
