/*
 * Dagger factory that builds a new AffiliateSummaryFetcher around the ProfileRepository its single
 * provider returns, once per get call.
 */
package affiliate.stats;

import app.data.ProfileRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleSourceFactory implements Factory {

    private final Provider repositoryProvider;

    public SingleSourceFactory(
            Provider repositoryProvider
    ) {
        this.repositoryProvider = repositoryProvider;
    }

    public static SingleSourceFactory create(
            Provider repositoryProvider
    ) {
        return new SingleSourceFactory(repositoryProvider);
    }

    public static AffiliateSummaryFetcher newInstance(
            ProfileRepository profileRepository
    ) {
        return new AffiliateSummaryFetcher(profileRepository);
    }

    /**
     * The repository provider is resolved on every call; a provider bound to another type fails
     * the cast with ClassCastException.
     */
    @Override
    public AffiliateSummaryFetcher get() {
        return newInstance((ProfileRepository) repositoryProvider.get());
    }
}
