package app.registration;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.di3.LazyViewModelFactory;
import app.di4.AppComponent;
import app.registration.accounttype.PricingPlansViewModel;
import app.registration.accounttype.SelectAccountTypeFragment;
import app.workers.WorkerProvider;
import com.fenvolix.app.features.fcm.FCMService;
import com.fenvolix.app.features.registration.RegistrationActivity;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import registration.usecase.RegistrationCodeUseCase;
import registration.usecase.RegistrationVerifyUseCase;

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
        injectors.put(RegistrationActivity.class, () -> (AndroidInjector.Factory<Object>) instance -> target ->
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector((RegistrationActivity) target, component.androidInjector()));
        // Sign-up step 1: the plans and their languages come from the region's roles.
        injectors.put(SelectAccountTypeFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            SelectAccountTypeFragment fragment = (SelectAccountTypeFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            fragment.viewModel = viewModel(fragment, PricingPlansViewModel.class, () -> new PricingPlansViewModel(
                    new RegistrationVerifyUseCase(component.repositories().authService()),
                    new RegistrationCodeUseCase(component.repositories().authService()),
                    component.dispatchers().get()));
        });
        // Push: the service looks its use cases up lazily, when a token or a message arrives.
        injectors.put(FCMService.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            FCMService service = (FCMService) target;
            service.setDeviceUseCase = DoubleCheck.lazy(component.deviceUseCase());
            service.isAuthorizedUseCase = DoubleCheck.lazy(component.isAuthorizedUseCase());
            service.coroutinesDispatcherProvider = DoubleCheck.lazy(component.dispatchers());
            service.getCurrentUserUseCase = DoubleCheck.lazy(component.getCurrentUserUseCase());
        });
    }

    private static <T extends ViewModel> T viewModel(ViewModelStoreOwner owner, Class<T> type, Provider<? extends ViewModel> viewModel) {
        return new ViewModelProvider(owner, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)).get()).get(type);
    }
}
