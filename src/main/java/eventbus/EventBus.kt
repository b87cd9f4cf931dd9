package eventbus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** App-wide events (e.g. events.BankIDSessionExpired), posted from anywhere and collected by ValtarioApp. */
object EventBus {
    private val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val events: Flow<Any> = eventFlow.asSharedFlow()

    fun post(event: Any) {
        // tryEmit never suspends. With no collector the event is lost, and past 16 pending events
        // it is dropped.
        eventFlow.tryEmit(event)
    }
}
