/*
 * Adapts a Kotlin function into an androidx Observer, passing each changed value to that function.
 */
package com.fenvolix.app.features.main

import androidx.lifecycle.Observer

internal class FunctionObserver<T : Any?>(private val function: (T) -> Unit) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: T) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers are equal when they wrap the same function, which matches hashCode below.
     */
    override fun equals(other: Any?) =
            other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter
                    && function == other.functionDelegate
    override fun hashCode(): Int = function.hashCode()
}
