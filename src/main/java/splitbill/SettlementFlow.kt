/*
 * Builds suspend lambdas that read one pointer gesture in a GestureEventScope and report it
 * through a PressScope. tapGesture resets the press state, waits for a down, may start the press
 * handler, then waits for the up or a cancel. cancelGesture handles only that up-or-cancel step.
 * Each PressScope call is launched in the outer scope rather than awaited, so reading events
 * continues meanwhile.
 */
package splitbill

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun tapGesture(
    scope: CoroutineScope,
    onPress: suspend PressScope.(PointerOffset) -> Unit,
    onTap: (PointerOffset) -> Unit,
    pressScope: PressScope
): suspend GestureEventScope.() -> Unit = {
    scope.launch { pressScope.reset() }
    val down = awaitDown()
    down.consume()
    // The press handler only runs when a real one was passed in
    if (onPress !== NoPressHandler) {
        scope.launch { pressScope.onPress(down.position) }
    }
    val up = awaitUpOrCancel(PointerPass.Main)
    if (up == null) {
        scope.launch { pressScope.cancel() }
    } else {
        up.consume()
        scope.launch { pressScope.release() }
        onTap(up.position)
    }
}

internal fun cancelGesture(
    scope: CoroutineScope,
    handler: GestureHandler,
    firstDown: ValueRef<PointerChange>,
    pressScope: PressScope
): suspend GestureEventScope.() -> Unit = gesture@{
    val up = awaitUpOrCancel(PointerPass.Main)
    if (up != null) {
        up.consume()
        scope.launch { pressScope.release() }
        return@gesture
    }
    scope.launch { pressScope.cancel() }
    val downPosition = firstDown.element.position
    handler.listener.onCancel()
}
