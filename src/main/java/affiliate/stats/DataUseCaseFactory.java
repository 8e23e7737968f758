package affiliate.stats;

import app.data.ProfileRepository;
import factory.Factory;
import inject.DependencyProvider;
import scheduling.Scheduler;

/**
 * Builds MonthlyStatsUseCase; it is wired the same way as UseCaseFactory.
 */
public final class DataUseCaseFactory implements Factory {
    private final DependencyProvider repositoryProvider;

    private final DependencyProvider schedulerProvider;

    private final DependencyProvider mainThreadProvider;

    /**
     * The two scheduler providers share a type, so the compiler does not catch them being swapped.
     */
    public DataUseCaseFactory(
            DependencyProvider repositoryProvider,
            DependencyProvider schedulerProvider,
            DependencyProvider mainThreadProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.mainThreadProvider = mainThreadProvider;
    }

    public static DataUseCaseFactory create(
            DependencyProvider repositoryProvider,
            DependencyProvider schedulerProvider,
            DependencyProvider mainThreadProvider
    ) {
        return new DataUseCaseFactory(repositoryProvider, schedulerProvider, mainThreadProvider);
    }

    /**
     * Argument order is repository, worker scheduler, then main thread scheduler.
     */
    public static MonthlyStatsUseCase newInstance(
            ProfileRepository profileRepository,
            Scheduler scheduler,
            Scheduler mainThreadScheduler
    ) {
        return new MonthlyStatsUseCase(profileRepository, scheduler, mainThreadScheduler);
    }

    /**
     * Each call resolves the providers and creates a new use case.
     */
    @Override
    public MonthlyStatsUseCase get() {
        return newInstance(
                (ProfileRepository) repositoryProvider.get(),
                (Scheduler) schedulerProvider.get(),
                (Scheduler) mainThreadProvider.get()
        );
    }
}
