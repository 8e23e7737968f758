package app.registration;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.di4.AppComponent;
import app.workers.WorkerProvider;
import com.fenvolix.app.features.fcm.FCMService;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

/**
 * The application component's entries for the sign-up, e-mail verification, greeting card and push (FCMService): their
 * AndroidInjector factories, worker factories and fragment creators.
 */
public final class SignUpBindings {
    private SignUpBindings() {
    }

    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // Push: the service looks its use cases up lazily, when a token or a message arrives.
        injectors.put(FCMService.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            FCMService service = (FCMService) target;
            service.setDeviceUseCase = DoubleCheck.lazy(component.deviceUseCase());
            service.isAuthorizedUseCase = DoubleCheck.lazy(component.isAuthorizedUseCase());
            service.coroutinesDispatcherProvider = DoubleCheck.lazy(component.dispatchers());
            service.getCurrentUserUseCase = DoubleCheck.lazy(component.getCurrentUserUseCase());
        });
    }
}
