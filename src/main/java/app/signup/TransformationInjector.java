/*
 * Assigns a RegisterViewModel directly into the fragment's viewModel field.
 */
package app.signup;

public abstract class TransformationInjector {

    public static void injectTransformer(AccountInformationFragment fragment, RegisterViewModel transformation){
        fragment.viewModel = transformation;
    }
}
