package shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** Java-style entry to the lifecycle map transformation (a Kotlin extension in lifecycle 2.6+). */
object Transformations {
    /**
     * Lets Java callers reach the Kotlin map extension through a plain static-style call.
     */
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)
}
