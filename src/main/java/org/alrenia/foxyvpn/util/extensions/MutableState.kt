/*
 * Turns a MutableStateFlow into a Compose MutableState. Reads follow the collected flow, and
 * writes go straight into the flow.
 */
package org.alrenia.foxyvpn.util.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun <T> MutableStateFlow<T>.collectAsMutableState(
    context: CoroutineContext = EmptyCoroutineContext
): MutableState<T> {
    val flow = this
    // A written value appears only after the flow emits it and the collector recomposes.
    val state = flow.collectAsState(context)
    // The setter stays the same object across recompositions and is rebuilt only when a different
    // flow instance is passed.
    val setValue = remember(flow) {
        { value: T ->
            flow.value = value
        }
    }
    return MutableStateAdapter(state, setValue)
}
