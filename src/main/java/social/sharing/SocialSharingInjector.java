package social.sharing;

import com.fenvolix.app.features.social_sharing.SocialSharingActivity;

/**
 * Static-only helper that assigns the view model to the social sharing activity.
 */
public abstract class SocialSharingInjector {
    public static void injectViewModel(SocialSharingActivity activity, SocialSharingViewModel viewModel) {
        activity.viewModel = viewModel;
    }
}
