package affiliate.stats;

import app.data.ProfileRepository;
import factory.Factory;
import inject.DependencyProvider;
import scheduling.Scheduler;

/**
 * Builds DailyStatsUseCase from a repository and two schedulers.
 */
public final class UseCaseFactory implements Factory {
    private final DependencyProvider repositoryProvider;

    private final DependencyProvider schedulerProvider;

    private final DependencyProvider mainThreadProvider;

    /**
     * Both scheduler providers have the same type, so swapping them compiles but moves the work
     * onto the wrong thread.
     */
    public UseCaseFactory(
            DependencyProvider repositoryProvider,
            DependencyProvider schedulerProvider,
            DependencyProvider mainThreadProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.mainThreadProvider = mainThreadProvider;
    }

    public static UseCaseFactory create(
            DependencyProvider repositoryProvider,
            DependencyProvider schedulerProvider,
            DependencyProvider mainThreadProvider
    ) {
        return new UseCaseFactory(repositoryProvider, schedulerProvider, mainThreadProvider);
    }

    /**
     * The second scheduler is the main thread one and must stay last, to match the use case
     * constructor.
     */
    public static DailyStatsUseCase newInstance(
            ProfileRepository profileRepository,
            Scheduler scheduler,
            Scheduler mainThreadScheduler
    ) {
        return new DailyStatsUseCase(profileRepository, scheduler, mainThreadScheduler);
    }

    /**
     * Resolves the providers on every call and returns a new instance each time.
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
