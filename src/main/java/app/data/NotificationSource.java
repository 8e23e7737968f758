package app.data;

import app.stream.Observable;

/**
 * Exposes notifications only as a stream.
 */
public interface NotificationSource {

  Observable observeNotifications();
}
