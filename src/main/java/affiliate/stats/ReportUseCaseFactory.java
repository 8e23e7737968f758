package affiliate.stats;

import app.data.ProfileRepository;
import factory.Factory;
import inject.DependencyProvider;
import scheduling.Scheduler;

/**
 * Builds AffiliateSummaryUseCase from a repository and two schedulers.
 */
public final class ReportUseCaseFactory implements Factory {
    private final DependencyProvider repositoryProvider;

    private final DependencyProvider schedulerProvider;

    private final DependencyProvider mainThreadProvider;

    /**
     * The scheduler providers share one type, so only their order tells them apart.
     */
    public ReportUseCaseFactory(
            DependencyProvider repositoryProvider,
            DependencyProvider schedulerProvider,
            DependencyProvider mainThreadProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.mainThreadProvider = mainThreadProvider;
    }

    public static ReportUseCaseFactory create(
            DependencyProvider repositoryProvider,
            DependencyProvider schedulerProvider,
            DependencyProvider mainThreadProvider
    ) {
        return new ReportUseCaseFactory(
                repositoryProvider,
                schedulerProvider,
                mainThreadProvider
        );
    }

    /**
     * Argument order is repository, worker scheduler, then main thread scheduler, matching the use
     * case constructor.
     */
    public static AffiliateSummaryUseCase newInstance(
            ProfileRepository profileRepository,
            Scheduler scheduler,
            Scheduler mainThreadScheduler
    ) {
        return new AffiliateSummaryUseCase(profileRepository, scheduler, mainThreadScheduler);
    }

    /**
     * Resolves all three providers and creates a new use case each time.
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
