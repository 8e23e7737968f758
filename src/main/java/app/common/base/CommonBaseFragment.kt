package app.common.base

/** Base of the registration steps' fragments (ui.base.BaseFragment). */
abstract class CommonBaseFragment : BaseFragment()
