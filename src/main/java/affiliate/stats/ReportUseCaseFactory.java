/*
 * Dagger factory for AffiliateSummaryUseCase: create keeps a repository provider and two scheduler
 * providers, and each get resolves all three and passes them, in that order, to newInstance, which
 * builds a fresh use case.
 */
package affiliate.stats;

import app.data.ProfileRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import io.reactivex.rxjava3.core.Scheduler;

public final class ReportUseCaseFactory implements Factory {
    private final Provider repositoryProvider;

    private final Provider schedulerProvider;

    /**
     * Told apart from schedulerProvider only by position: both are cast to Scheduler, so mixing
     * them up at create fails neither the compiler nor the cast in get.
     */
    private final Provider mainThreadProvider;

    public ReportUseCaseFactory(
            Provider repositoryProvider,
            Provider schedulerProvider,
            Provider mainThreadProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.mainThreadProvider = mainThreadProvider;
    }

    public static ReportUseCaseFactory create(
            Provider repositoryProvider,
            Provider schedulerProvider,
            Provider mainThreadProvider
    ) {
        return new ReportUseCaseFactory(
                repositoryProvider,
                schedulerProvider,
                mainThreadProvider
        );
    }

    public static AffiliateSummaryUseCase newInstance(
            ProfileRepository profileRepository,
            Scheduler scheduler,
            Scheduler mainThreadScheduler
    ) {
        return new AffiliateSummaryUseCase(profileRepository, scheduler, mainThreadScheduler);
    }

    /**
     * No caching happens here; whether the same dependencies are reused depends only on what the
     * providers return.
     */
    @Override
    public AffiliateSummaryUseCase get() {
        return newInstance(
                (ProfileRepository) repositoryProvider.get(),
                (Scheduler) schedulerProvider.get(),
                (Scheduler) mainThreadProvider.get()
        );
    }
}
