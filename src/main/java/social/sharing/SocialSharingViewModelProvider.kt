package social.sharing

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory
import com.fenvolix.app.features.social_sharing.SocialSharingActivity

class SocialSharingViewModelProvider {
    /**
     * ViewModelProvider returns the instance already held by this activity's store, so a recreated
     * activity gets the same SocialSharingViewModel back.
     */
    fun provideSocialSharingViewModel(
        activity: SocialSharingActivity,
        provider: LazyViewModelFactory
    ): SocialSharingViewModel =
        ViewModelProvider(activity, provider.factory).get(SocialSharingViewModel::class.java)
}
