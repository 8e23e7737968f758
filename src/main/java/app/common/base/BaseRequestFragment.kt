package app.common.base

/** A BaseFragment whose request view model is given by getViewModelProvider. */
abstract class BaseRequestFragment : BaseFragment() {
    abstract fun getViewModelProvider(): RequestViewModel

    /**
     * Never null here, because it always comes from the subclass's non-null provider.
     */
    override fun getRequestViewModel(): RequestViewModel? = getViewModelProvider()
}
