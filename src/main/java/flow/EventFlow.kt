package flow

import kotlinx.coroutines.flow.Flow

/** A flow of one-shot events; NewsActions.eventsFlow hands its news events out through it. */
typealias EventFlow<T> = Flow<T>
