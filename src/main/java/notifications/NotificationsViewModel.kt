package notifications

import androidx.lifecycle.ViewModel

/**
 * The notification settings screen's view model. The screen only opens the system's notification
 * settings for the app, so there is no state to hold.
 */
class NotificationsViewModel : ViewModel()
