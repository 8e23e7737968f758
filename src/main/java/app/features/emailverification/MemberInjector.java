/*
 * Writes the given OtpViewModel straight into the fragment's viewModel field.
 */
package app.features.emailverification;

public abstract class MemberInjector {
    public static void assignField(EmailVerificationFragment instance, OtpViewModel usecase) {
        instance.viewModel = usecase;
    }
}
