package app.account;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.di4.AppComponent;
import app.workers.WorkerProvider;
import dagger.android.AndroidInjector;

/**
 * The application component's entries for the settings, accounts, appearance, notifications and live stream: their
 * AndroidInjector factories, worker factories and fragment creators.
 */
public final class SettingsBindings {
    private SettingsBindings() {
    }

    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
    }
}
