package app.garvenix;

import app.data.ReviewRepository;

/**
 * The ReviewRepository over the revenue endpoints (RevenuesRepositoryImpl), by the name the Dagger factories of app.factory give it.
 */
public interface FeedbackDataSource extends ReviewRepository {
}
