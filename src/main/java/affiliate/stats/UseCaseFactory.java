/*
 * Dagger factory that turns a ProfileRepository provider and two Scheduler providers into a new
 * DailyStatsUseCase on each get call, through newInstance, which forwards the values in
 * declaration order.
 */
package affiliate.stats;

import app.data.ProfileRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import io.reactivex.rxjava3.core.Scheduler;

public final class UseCaseFactory implements Factory {
    private final Provider repositoryProvider;

    private final Provider schedulerProvider;

    /**
     * Holds the second Scheduler; its position in create and in the constructor call is all that
     * tells it apart from schedulerProvider, since both casts are to the same type.
     */
    private final Provider mainThreadProvider;

    public UseCaseFactory(
            Provider repositoryProvider,
            Provider schedulerProvider,
            Provider mainThreadProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.mainThreadProvider = mainThreadProvider;
    }

    public static UseCaseFactory create(
            Provider repositoryProvider,
            Provider schedulerProvider,
            Provider mainThreadProvider
    ) {
        return new UseCaseFactory(repositoryProvider, schedulerProvider, mainThreadProvider);
    }

    public static DailyStatsUseCase newInstance(
            ProfileRepository profileRepository,
            Scheduler scheduler,
            Scheduler mainThreadScheduler
    ) {
        return new DailyStatsUseCase(profileRepository, scheduler, mainThreadScheduler);
    }

    /**
     * Resolves the three providers left to right before the use case is constructed.
     */
    @Override
    public DailyStatsUseCase get() {
        return newInstance(
                (ProfileRepository) repositoryProvider.get(),
                (Scheduler) schedulerProvider.get(),
                (Scheduler) mainThreadProvider.get()
        );
    }
}
