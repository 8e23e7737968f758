package affiliate.executive;

import app.affiliate3.AffiliateLoader;
import app.affiliate3.GetAffiliateExecutiveClicksUseCase;
import app.affiliate3.GetRevenuesInfoUseCase;
import app.report.provider.RevenueGoalsSubscriber;
import dispatch.DispatcherProvider;
import factory.Factory;
import inject.DependencyProvider;

/**
 * Builds the executive view model from five providers; each provider's position must match the
 * constructor argument order of the view model.
 */
public final class ViewModelFactory implements Factory<AffiliateExecutiveViewModel> {

    private final DependencyProvider firstProvider;

    private final DependencyProvider secondProvider;

    private final DependencyProvider thirdProvider;

    private final DependencyProvider fourthProvider;

    private final DependencyProvider fifthProvider;

    public ViewModelFactory(
            DependencyProvider firstProvider,
            DependencyProvider secondProvider,
            DependencyProvider thirdProvider,
            DependencyProvider fourthProvider,
            DependencyProvider fifthProvider
    ) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Only wraps the constructor, so the providers are not resolved until get is called.
     */
    public static ViewModelFactory create(
            DependencyProvider firstProvider,
            DependencyProvider secondProvider,
            DependencyProvider thirdProvider,
            DependencyProvider fourthProvider,
            DependencyProvider fifthProvider
    ) {
        return new ViewModelFactory(
                firstProvider,
                secondProvider,
                thirdProvider,
                fourthProvider,
                fifthProvider
        );
    }

    /**
     * Builds a view model directly from already resolved dependencies, without going through any
     * provider.
     */
    public static AffiliateExecutiveViewModel newInstance(
            AffiliateLoader affiliateLoader,
            GetRevenuesInfoUseCase getRevenuesInfoUseCase,
            GetAffiliateExecutiveClicksUseCase getAffiliateClicks,
            RevenueGoalsSubscriber revenueGoalsProvider,
            DispatcherProvider dispatcherProvider
    ) {
        return new AffiliateExecutiveViewModel(
                affiliateLoader,
                getRevenuesInfoUseCase,
                getAffiliateClicks,
                revenueGoalsProvider,
                dispatcherProvider
        );
    }

    /**
     * Resolves every provider on each call, so each call returns a new view model; the casts fail
     * at runtime if a provider is bound to the wrong type.
     */
    @Override
    public AffiliateExecutiveViewModel get() {
        return newInstance(
                (AffiliateLoader) firstProvider.get(),
                (GetRevenuesInfoUseCase) secondProvider.get(),
                (GetAffiliateExecutiveClicksUseCase) thirdProvider.get(),
                (RevenueGoalsSubscriber) fourthProvider.get(),
                (DispatcherProvider) fifthProvider.get()
        );
    }
}
