package app.analytics;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.di4.AppComponent;
import app.workers.WorkerProvider;
import dagger.android.AndroidInjector;

/**
 * The application component's entries for the vendor Subscriptions, Sales, Customers, Affiliates, Earnings, Payouts and days list: their
 * AndroidInjector factories, worker factories and fragment creators.
 */
public final class VendorPagesBindings {
    private VendorPagesBindings() {
    }

    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
    }
}
