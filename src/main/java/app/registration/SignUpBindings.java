/*
 * Adds the injector factories for the sign-up steps, e-mail verification, the forced update gate
 * and the push service to the component's injector map. Each entry is a Provider of an
 * AndroidInjector.Factory whose injector casts its target, gives activities and fragments the
 * component's android injector, then builds that class's view model or use cases by hand from the
 * component's providers. Fragments whose view model should survive recreation get it through
 * viewModel, which lets ViewModelProvider reuse a stored instance.
 */
package app.registration;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.di3.LazyViewModelFactory;
import app.features.emailverification.EmailVerificationFragment;
import app.features.emailverification.EmailVerificationViewModelFactory;
import app.features.emailverification.MemberInjector;
import app.signup.AccountInformationFragment;
import app.signup.TransformationInjector;
import app.signup.TransformationModule;
import app.signup.ViewModelFactory;
import app.widget.data.WidgetFetcherImpl;
import app.factory.ManagerModule;
import otp.ResendOtpUseCase;
import otp.VerifyOtpUseCase;
import registration.usecase.RegistrationUserUseCase;
import registration.usecase.UsersSyncUseCase;
import app.di4.AppComponent;
import app.registration.accounttype.PricingPlansViewModel;
import app.registration.accounttype.SelectAccountTypeFragment;
import app.update.AppUpdateViewModel;
import app.workers.WorkerProvider;
import com.fenvolix.app.features.fcm.FCMService;
import com.fenvolix.app.features.registration.RegistrationActivity;
import com.fenvolix.app.features.update.AppUpdateActivity;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import registration.usecase.RegistrationCodeUseCase;
import registration.usecase.RegistrationSubmitUseCase;
import resources.ContextStringProvider;
import registration.usecase.RegistrationVerifyUseCase;

/**
 * The application component's entries for the sign-up, e-mail verification, greeting card and push (FCMService): their
 * AndroidInjector factories, worker factories and fragment creators.
 */
public final class SignUpBindings {
    /**
     * Only static members are used; no instance is made.
     */
    private SignUpBindings() {
    }

    /**
     * Each put replaces whatever factory the map already holds for that class. The lambdas only
     * capture component, so nothing is built when register runs. Providers are called each time an
     * injector runs, and the factory ignores its instance argument, returning an injector for any
     * target of the matching type.
     */
    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // The activity needs only the component's dispatching injector, which fragments inside it
        // are then injected from.
        injectors.put(RegistrationActivity.class, () -> (AndroidInjector.Factory<Object>) instance -> target ->
                DaggerAppCompatActivity_MembersInjector.injectAndroidInjector((RegistrationActivity) target, component.androidInjector()));
        // The forced update gate: its view model opens the store page.
        injectors.put(AppUpdateActivity.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            AppUpdateActivity activity = (AppUpdateActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.androidInjector());
            // Built straight from the application context on each injection rather than through
            // viewModel, so each activity instance gets its own.
            activity.viewModel = new AppUpdateViewModel(component.context());
        });
        // Sign-up step 1: the plans and their languages come from the region's roles.
        injectors.put(SelectAccountTypeFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            SelectAccountTypeFragment fragment = (SelectAccountTypeFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            // ViewModelProvider returns a PricingPlansViewModel already stored for this fragment.
            // The lambda and its two use cases, both over the same authService, only run when none
            // is stored yet.
            fragment.viewModel = viewModel(fragment, PricingPlansViewModel.class, () -> new PricingPlansViewModel(
                    new RegistrationVerifyUseCase(component.repositories().authService()),
                    new RegistrationCodeUseCase(component.repositories().authService()),
                    component.dispatchers().get()));
        });
        // Sign-up step 2: e-mail and password checked by the region's first-step validation.
        injectors.put(RegistrationBasicInfoFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            RegistrationBasicInfoFragment fragment = (RegistrationBasicInfoFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            // Same lookup for RegistrationViewModel. On a miss, RegistrationViewModelFactory
            // builds it from a string provider, the submit use case and the dispatchers.
            fragment.viewModel = viewModel(fragment, RegistrationViewModel.class, () -> new RegistrationViewModelFactory().createViewModel(
                    new ContextStringProvider(component.context()),
                    new RegistrationSubmitUseCase(component.repositories().authService()),
                    component.dispatchers().get()));
        });
        // Sign-up step 3: the profile creates the account, stores the user and registers the device.
        injectors.put(AccountInformationFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            AccountInformationFragment fragment = (AccountInformationFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            // There is no stored-instance lookup here. The transformer is assembled on every
            // injection and handed to TransformationInjector, combining the registration, user
            // sync, messaging, user-info and device use cases.
            TransformationInjector.injectTransformer(fragment, TransformationModule.provideTransformation(new ViewModelFactory(),
                    new ContextStringProvider(component.context()), component.dispatchers().get(),
                    new RegistrationUserUseCase(component.repositories().authService()),
                    new UsersSyncUseCase(component.checkoutService().get()), component.firebaseMessaging().get(),
                    component.updateCurrentUserInfoUseCase().get(), component.deviceUseCase().get()));
        });
        // E-mail verification: the code sent at sign-up is verified or sent again.
        injectors.put(EmailVerificationFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            EmailVerificationFragment fragment = (EmailVerificationFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            // A new ManagerModule supplies the region store and both preference stores that
            // WidgetFetcherImpl reads. Each preference store gets the account store from its own
            // provider call.
            ManagerModule managers = new ManagerModule();
            // The view model is built anew on each injection and set through
            // MemberInjector.assignField.
            MemberInjector.assignField(fragment, new EmailVerificationViewModelFactory().createViewModel(
                    new ContextStringProvider(component.context()),
                    new VerifyOtpUseCase(component.repositories().authService()),
                    new ResendOtpUseCase(component.repositories().authService()),
                    component.updateCurrentUserInfoUseCase().get(), component.getCurrentUserUseCase().get(),
                    new WidgetFetcherImpl(managers.provideRegionStore(component.apiHostSwitcher().get()),
                            managers.providePrefsStore(component.accountStore().get()),
                            managers.provideUserPrefsStore(component.accountStore().get())),
                    component.dispatchers().get()));
        });
        // Push: the service looks its use cases up lazily, when a token or a message arrives.
        injectors.put(FCMService.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            FCMService service = (FCMService) target;
            // The service gets no android injector. Each DoubleCheck.lazy defers its provider
            // until the first get and returns that same instance afterwards.
            service.setDeviceUseCase = DoubleCheck.lazy(component.deviceUseCase());
            service.isAuthorizedUseCase = DoubleCheck.lazy(component.isAuthorizedUseCase());
            service.coroutinesDispatcherProvider = DoubleCheck.lazy(component.dispatchers());
            service.getCurrentUserUseCase = DoubleCheck.lazy(component.getCurrentUserUseCase());
        });
    }

    private static <T extends ViewModel> T viewModel(ViewModelStoreOwner owner, Class<T> type, Provider<? extends ViewModel> viewModel) {
        // On a miss, ViewModelProvider asks the LazyViewModelFactory's factory, which takes the
        // object from the lazily wrapped provider. On a hit, the provider never runs.
        return new ViewModelProvider(owner, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)).get()).get(type);
    }
}
