/*
 * Wraps a read-only State and a setter function as one MutableState. Reads go to the state, and
 * writes go to the setter.
 */
package org.alrenia.foxyvpn.util.extensions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class MutableStateAdapter<T>(
    private val state: State<T>,
    private val mutate: (T) -> Unit
) : MutableState<T> {
    override var value: T
        get() = state.value
        set(value) {
            mutate(value)
        }

    override fun component1(): T = value

    /**
     * With destructuring, calling the returned setter goes through the value setter, and so
     * through mutate.
     */
    override fun component2(): (T) -> Unit = { value = it }
}
