package app.notification

import social.sharing.SharingNotifier

/** The app's notification helper, as the widget provider names it. */
typealias Notifier = SharingNotifier
