package androidx.compose.runtime

import kotlinx.coroutines.flow.StateFlow

// collectAsState in the shapes lowered code calls it, with an explicit composer.

/** StateFlow.collectAsState() */
fun <T> StateFlow<T>.collectAsState(composer: Composer): State<T> = e1_2.b(this, composer)

/** collectAsState(flow) */
@JvmName("collectAsStateOf")
fun <T> collectAsState(flow: StateFlow<T>, composer: Composer): State<T> = e1_2.b(flow, composer)
