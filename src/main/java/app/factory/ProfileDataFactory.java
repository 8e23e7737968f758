/*
 * Builds a ReviewRepository by passing a FeedbackDataSource to
 * RepositoryModule.bindFeedbackRepository. get takes the data source from
 * feedbackDataSourceProvider on every call and delegates to the static provideProfileData. That
 * method can also be called directly when a FeedbackDataSource is already available.
 */
package app.factory;

import app.garvenix.FeedbackDataSource;
import app.data.ReviewRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileDataFactory implements Factory
{
    private final Provider feedbackDataSourceProvider;
    private final RepositoryModule repositoryModule;
    
    public ProfileDataFactory(final RepositoryModule repositoryModule, final Provider feedbackDataSourceProvider) {
        this.repositoryModule = repositoryModule;
        this.feedbackDataSourceProvider = feedbackDataSourceProvider;
    }
    
    public static ProfileDataFactory create(final RepositoryModule repositoryModule, final Provider feedbackDataSourceProvider) {
        return new ProfileDataFactory(repositoryModule, feedbackDataSourceProvider);
    }
    
    public static ReviewRepository provideProfileData(final RepositoryModule repositoryModule, final FeedbackDataSource feedbackDataSource) {
        // A null from bindFeedbackRepository throws NullPointerException before the cast to
        // ReviewRepository.
        return (ReviewRepository)Preconditions.checkNotNullFromProvides(repositoryModule.bindFeedbackRepository(feedbackDataSource));
    }
    
    @Override
    public ReviewRepository get() {
        // No result is cached, so each call repeats the module call.
        return provideProfileData(this.repositoryModule, (FeedbackDataSource)this.feedbackDataSourceProvider.get());
    }
}
