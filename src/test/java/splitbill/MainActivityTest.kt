/*
 * Robolectric tests that launch MainActivity with a summary of total 9, 3 per person and two
 * settlements, then send DOWN followed by UP or CANCEL to its button. Each test compares one list:
 * the button label, the pressed state after each event, the pressScope flags, the clipboard label
 * and text, and the latest toast. A tap should copy in either language, while a cancel should
 * leave the clipboard and toast empty.
 */
package splitbill

import android.content.*
import android.view.MotionEvent.*
import android.widget.Button
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import splitbill.CurrencyFormat.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun press(currency: CurrencyFormat, action: Int) = run {
        // An exception that reaches this thread's uncaught handler is thrown again, so it surfaces
        // in the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("summary", SettlementData(9.0, 3.0, listOf(Settlement("A", "B", 3.0), Settlement("C", "B", 3.5)))).putExtra("currency", currency)).setup().get()
        val button = Shadows.shadowOf(activity).contentView as Button
        // The main looper is idled after each event so that work launched on the main scope runs
        // before isPressed is read, giving true after DOWN and false after UP or CANCEL.
        val pressed = listOf(ACTION_DOWN, action).map { button.dispatchTouchEvent(obtain(0, 0, it, 1f, 1f, 0)); ShadowLooper.idleMainLooper(); button.isPressed }
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip
        // The flags are read after both events, so released and cancelled show which path ran.
        activity.pressScope.run { listOf(button.text, pressed, released, cancelled, clip?.description?.label, clip?.getItemAt(0)?.text, ShadowToast.getTextOfLatestToast()) }
    }

    // USD pads 3.5 to "$3.50".
    @Test // J5, J1, J3
    fun tapCopiesEnglish() = assertEquals(listOf("Copy", listOf(true, false), true, false, "SplitBill", "Group total: $9.00 ($3.00 each)\n- A -> B: $3.00\n- C -> B: $3.50", "Copied settlement!"), press(USD, ACTION_UP))

    // The "vi" qualifier makes the first locale Vietnamese, so the label is "Sao chép". VND shows
    // no fraction digits, so 3.5 rounds to 4.
    @Test @Config(qualifiers = "vi") // J2
    fun tapCopiesVietnamese() = assertEquals(listOf("Sao chép", listOf(true, false), true, false, "SplitBill", "Tổng chi nhóm: 9\u00a0₫ (Mỗi người 3\u00a0₫)\n- A -> B: 3\u00a0₫\n- C -> B: 4\u00a0₫", "Đã chép bảng quyết toán!"), press(VND, ACTION_UP))

    // A cancel sets cancelled instead of released, and no clip or toast is produced, so those
    // entries are null.
    @Test // J4
    fun cancelCopiesNothing() = assertEquals(listOf("Copy", listOf(true, false), false, true, null, null, null), press(USD, ACTION_CANCEL))
}
