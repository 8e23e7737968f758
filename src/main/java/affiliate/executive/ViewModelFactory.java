/*
 * Dagger factory that builds a new AffiliateExecutiveViewModel on each get call. get pulls one
 * value from each of the five providers, casts it to the matching constructor parameter type and
 * hands the five values to newInstance, which calls the constructor in the same order.
 */
package affiliate.executive;

import app.affiliate3.AffiliateLoader;
import app.affiliate3.GetAffiliateExecutiveClicksUseCase;
import app.affiliate3.GetRevenuesInfoUseCase;
import app.report.provider.RevenueGoalsSubscriber;
import app.dispatch.DispatcherProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactory implements Factory<AffiliateExecutiveViewModel> {

    /**
     * Supplies the AffiliateLoader; the five providers are matched to constructor arguments only
     * by position, first to fifth, so they must be passed to create in that order.
     */
    private final Provider firstProvider;

    private final Provider secondProvider;

    private final Provider thirdProvider;

    private final Provider fourthProvider;

    private final Provider fifthProvider;

    public ViewModelFactory(
            Provider firstProvider,
            Provider secondProvider,
            Provider thirdProvider,
            Provider fourthProvider,
            Provider fifthProvider
    ) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Static equivalent of the constructor; it only stores the providers, so no dependency is
     * resolved until get is called.
     */
    public static ViewModelFactory create(
            Provider firstProvider,
            Provider secondProvider,
            Provider thirdProvider,
            Provider fourthProvider,
            Provider fifthProvider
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
     * Builds the view model from dependencies that are already resolved, without touching any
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
     * The casts are unchecked at compile time, so a provider bound to the wrong type throws
     * ClassCastException here rather than when the factory is wired.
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
