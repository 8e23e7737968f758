package com.fenvolix.app.common.arch.binding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The view passed to setContentView: the first child of android.R.id.content. */
fun Activity.rootViewOf(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

fun <T> emptyBindingCallback(): (T) -> Unit = {}

fun <T> defaultViewDisposer(): (T) -> Unit = {}

/** Binds on first access, which must come after setContentView. */
fun <T> ComponentActivity.viewBinding(binder: (ComponentActivity) -> T): Lazy<T> =
    viewBinding(emptyBindingCallback(), binder)

/**
 * NONE skips locking, so the first access must happen on one thread. onBind runs once, on that
 * first binding.
 */
fun <T> ComponentActivity.viewBinding(onBind: (T) -> Unit, binder: (ComponentActivity) -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { binder(this).also(onBind) }

/** Binds on first access while the fragment has a view; dropped (after viewDisposer) when that view is destroyed. */
fun <F : Fragment, T> F.viewBinding(viewBinder: (F) -> T, viewDisposer: (T) -> Unit = defaultViewDisposer()): ReadOnlyProperty<F, T> =
    object : ReadOnlyProperty<F, T> {
        private var binding: T? = null

        override fun getValue(thisRef: F, property: KProperty<*>): T {
            binding?.let { return it }
            val bound = viewBinder(thisRef)
            // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // the first access must come while a view exists.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Removed before disposing, so it fires once per view.
                    owner.lifecycle.removeObserver(this)
                    viewDisposer(bound)
                    // A later access, on a new view, binds again instead of returning the old
                    // binding.
                    binding = null
                }
            })
            binding = bound
            return bound
        }
    }
