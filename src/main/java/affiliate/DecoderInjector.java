/*
 * Assigns an already built view model straight into the fragment's viewModel field.
 */
package affiliate;

public abstract class DecoderInjector {

    public static void injectDecoder(AffiliateParentFragment fragment, AffiliateParentViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
