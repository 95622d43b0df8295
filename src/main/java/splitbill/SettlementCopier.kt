/*
 * Turns a settlement summary into plain text, puts it on the system clipboard, then shows a short
 * toast. Because the class is a () -> Unit, an instance can be passed wherever a no-argument
 * callback is expected. Each call rebuilds the text and reads the currency format current at that
 * moment.
 */
package splitbill

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

class SettlementCopier(
    private val context: Context,
    private val summary: SettlementData,
    private val currency: StateCell<CurrencyFormat>,
    private val isVietnamese: Boolean
) : () -> Unit {

    override fun invoke() {
        // One header line with the group total and the per-person share, then one "- from -> to:
        // amount" line per settlement; trim drops the final newline.
        val content = buildString {
            if (isVietnamese) {
                append("Tổng chi nhóm: ${formatMoney(summary.totalAmount, currency.value)} (Mỗi người ${formatMoney(summary.perPerson, currency.value)})\n")
                summary.settlements.forEach { s ->
                    append("- ${s.from} -> ${s.to}: ${formatMoney(s.amount, currency.value)}\n")
                }
            } else {
                append("Group total: ${formatMoney(summary.totalAmount, currency.value)} (${formatMoney(summary.perPerson, currency.value)} each)\n")
                summary.settlements.forEach { s ->
                    append("- ${s.from} -> ${s.to}: ${formatMoney(s.amount, currency.value)}\n")
                }
            }
        }.trim()

        val toastMsg = if (isVietnamese) "Đã chép bảng quyết toán!" else "Copied settlement!"
        
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("SplitBill", content)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
    }
}
