package app.data;

import app.stream.Observable;

/**
 * Exposes the badge count only as a stream.
 */
public interface BadgeSource {

  Observable observeBadgeCount();
}
