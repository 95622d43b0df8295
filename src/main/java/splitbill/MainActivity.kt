/* The app's start: one copy button. */
package splitbill

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent.*
import android.widget.Button
import kotlinx.coroutines.*

class MainActivity : Activity() {
    // Reader coroutines run in this scope until onDestroy cancels it.
    private val scope = MainScope()
    val pressScope = PressScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button label and the copier's language follow whether the first locale's language
        // code is "vi".
        val isVietnamese = resources.configuration.locales[0].language == "vi"
        // Both extras must be present with these types, or the casts throw.
        val copier = SettlementCopier(this, intent.getSerializableExtra("summary") as SettlementData, StateCell(intent.getSerializableExtra("currency") as CurrencyFormat), isVietnamese)
        val button = Button(this).apply { text = if (isVietnamese) "Sao chép" else "Copy" }
        val firstDown = ValueRef<PointerChange>()
        // Each gesture gets its own GestureEventScope and an endless coroutine that reruns it, so
        // it waits for the next press after one finishes. The tap callbacks set isPressed on
        // press, then clear it and run copier on release.
        val readers = listOf(
            tapGesture(scope, { button.isPressed = true }, { button.isPressed = false; copier() }, pressScope),
            cancelGesture(scope, GestureHandler { button.isPressed = false }, firstDown, pressScope)
        ).map { gesture -> GestureEventScope().also { scope.launch { while (true) gesture(it) } } }
        // Returning true claims the touch stream, so later events of the press still arrive.
        button.setOnTouchListener { _, event ->
            val change = PointerChange(event)
            // The DOWN is stored before it is sent, so any reader that receives it finds firstDown
            // already set.
            if (change.action == ACTION_DOWN) firstDown.element = change
            // The same change is fanned out to both readers.
            readers.forEach { it.events.trySend(change) }
            true
        }
        setContentView(button)
    }

    override fun onDestroy() = super.onDestroy().also { scope.cancel() }
}
