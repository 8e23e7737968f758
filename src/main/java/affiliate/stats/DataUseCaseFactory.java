/*
 * Dagger factory that creates a new MonthlyStatsUseCase from a ProfileRepository and two
 * Schedulers each time get is called. create only stores the providers, and get resolves them and
 * forwards the values to newInstance.
 */
package affiliate.stats;

import app.data.ProfileRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import io.reactivex.rxjava3.core.Scheduler;

public final class DataUseCaseFactory implements Factory {
    private final Provider repositoryProvider;

    private final Provider schedulerProvider;

    /**
     * Both scheduler providers yield a Scheduler, so swapping schedulerProvider and
     * mainThreadProvider in create would pass compilation and the casts in get, yet hand the use
     * case its schedulers the wrong way round.
     */
    private final Provider mainThreadProvider;

    public DataUseCaseFactory(
            Provider repositoryProvider,
            Provider schedulerProvider,
            Provider mainThreadProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.mainThreadProvider = mainThreadProvider;
    }

    public static DataUseCaseFactory create(
            Provider repositoryProvider,
            Provider schedulerProvider,
            Provider mainThreadProvider
    ) {
        return new DataUseCaseFactory(repositoryProvider, schedulerProvider, mainThreadProvider);
    }

    public static MonthlyStatsUseCase newInstance(
            ProfileRepository profileRepository,
            Scheduler scheduler,
            Scheduler mainThreadScheduler
    ) {
        return new MonthlyStatsUseCase(profileRepository, scheduler, mainThreadScheduler);
    }

    @Override
    public MonthlyStatsUseCase get() {
        return newInstance(
                (ProfileRepository) repositoryProvider.get(),
                (Scheduler) schedulerProvider.get(),
                (Scheduler) mainThreadProvider.get()
        );
    }
}
