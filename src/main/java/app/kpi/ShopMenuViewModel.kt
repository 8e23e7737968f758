package app.kpi

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

/**
 * Module of the pages that take their view model from a [LazyViewModelFactory]: the view model is
 * kept in the page's ViewModelStore, so it survives recreation of the page.
 */
open class ShopMenuViewModel {
    /**
     * The key is the owner's class name, so each page holds one ViewModel in its own store, and a
     * later request returns that same instance.
     */
    fun provideViewModel(owner: Fragment, factory: LazyViewModelFactory): ViewModel =
        ViewModelProvider(owner, factory.get())[owner.javaClass.name, ViewModel::class.java]
}
