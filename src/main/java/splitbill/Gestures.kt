/* Gestures over MotionEvents. */
package splitbill

import android.graphics.PointF
import android.view.MotionEvent
import android.view.MotionEvent.*
import kotlinx.coroutines.channels.Channel

typealias PointerOffset = PointF

/**
 * The masked action and the x and y coordinates are copied into fields when the change is built.
 */
class PointerChange(event: MotionEvent) {
    val action = event.actionMasked
    val position = PointerOffset(event.x, event.y)
    fun consume() {}
}

enum class PointerPass { Main }

class GestureEventScope {
    /**
     * With unlimited capacity, trySend from the touch listener is never refused for being full.
     */
    val events = Channel<PointerChange>(Channel.UNLIMITED)

    /**
     * This receives changes until one's action is in actions, dropping the rest. For example,
     * awaiting DOWN discards a pending MOVE. Tail recursion turns this into a loop.
     */
    private tailrec suspend fun next(vararg actions: Int): PointerChange = events.receive().takeIf { it.action in actions } ?: next(*actions)

    suspend fun awaitDown() = next(ACTION_DOWN)

    /**
     * This returns the UP change, or null when a CANCEL arrives first.
     */
    suspend fun awaitUpOrCancel(pass: PointerPass) = next(ACTION_UP, ACTION_CANCEL).takeIf { it.action == ACTION_UP }
}

class PressScope(var released: Boolean = false, var cancelled: Boolean = false) {
    /**
     * reset clears both flags at once.
     */
    fun reset() { released = false; cancelled = false }
    fun release() { released = true }
    fun cancel() { cancelled = true }
}

val NoPressHandler: suspend PressScope.(PointerOffset) -> Unit = {}

class GestureHandler(val listener: Listener) { fun interface Listener { fun onCancel() } }

/**
 * Reading element before it is set throws.
 */
class ValueRef<T : Any> { lateinit var element: T }
