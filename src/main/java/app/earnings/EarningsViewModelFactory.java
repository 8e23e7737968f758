/*
 * Builds an EarningsViewModel from seven providers, taking a fresh value from each and
 * constructing a new view model on every get call. Providers are matched to the view model's
 * dependencies by position: get casts each provider's value to the newInstance parameter at the
 * same place. Reordering the constructor arguments therefore breaks the casts, whatever the fields
 * are called.
 */
package app.earnings;

import app.dispatch.DispatcherProvider;
import app.earnings3.DailyEarningsLoader;
import app.earnings3.EarningsIntervalDataLoader;
import app.earnings3.EarningsLoader;
import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;

import factories.GetCurrentUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EarningsViewModelFactory implements Factory
{
    private final Provider clientProvider;
    private final Provider contextProvider;
    private final Provider dateProvider;
    private final Provider hostProvider;
    private final Provider redirectHandlerProvider;
    private final Provider storeProvider;
    private final Provider strategyProvider;
    
    /**
     * Positions in order: EarningsLoader, DailyEarningsLoader, EarningsIntervalDataLoader,
     * SaveTimePeriodUseCase, GetSavedTimePeriodUseCase, GetCurrentUserUseCase, DispatcherProvider;
     * for example hostProvider, sixth, must yield the GetCurrentUserUseCase.
     */
    public EarningsViewModelFactory(final Provider clientProvider, final Provider storeProvider, final Provider redirectHandlerProvider, final Provider strategyProvider, final Provider dateProvider, final Provider hostProvider, final Provider contextProvider) {
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.redirectHandlerProvider = redirectHandlerProvider;
        this.strategyProvider = strategyProvider;
        this.dateProvider = dateProvider;
        this.hostProvider = hostProvider;
        this.contextProvider = contextProvider;
    }
    
    public static EarningsViewModelFactory create(final Provider clientProvider, final Provider storeProvider, final Provider redirectHandlerProvider, final Provider strategyProvider, final Provider dateProvider, final Provider hostProvider, final Provider contextProvider) {
        return new EarningsViewModelFactory(clientProvider, storeProvider, redirectHandlerProvider, strategyProvider, dateProvider, hostProvider, contextProvider);
    }
    
    /**
     * Plain constructor call for callers that already hold the dependencies.
     */
    public static EarningsViewModel newInstance(final EarningsLoader earningsLoader, final DailyEarningsLoader dailyEarningsLoader, final EarningsIntervalDataLoader earningsIntervalDataLoader, final SaveTimePeriodUseCase saveTimePeriodUseCase, final GetSavedTimePeriodUseCase getSavedTimePeriodUseCase, final GetCurrentUserUseCase getCurrentUserUseCase, final DispatcherProvider dispatcherProvider) {
        return new EarningsViewModel(earningsLoader, dailyEarningsLoader, earningsIntervalDataLoader, saveTimePeriodUseCase, getSavedTimePeriodUseCase, getCurrentUserUseCase, dispatcherProvider);
    }
    
    @Override
    public EarningsViewModel get() {
        // Each call queries all seven providers, so a provider that makes new objects gives the
        // view model new dependencies each time; a value of the wrong type throws
        // ClassCastException.
        return newInstance((EarningsLoader)this.clientProvider.get(), (DailyEarningsLoader)this.storeProvider.get(), (EarningsIntervalDataLoader)this.redirectHandlerProvider.get(), (SaveTimePeriodUseCase)this.strategyProvider.get(), (GetSavedTimePeriodUseCase)this.dateProvider.get(), (GetCurrentUserUseCase)this.hostProvider.get(), (DispatcherProvider)this.contextProvider.get());
    }
}
