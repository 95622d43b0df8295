/* A settlement summary and money format. */
package splitbill

import java.io.Serializable
import java.text.NumberFormat
import java.util.Locale

/**
 * Settlement is Serializable so it can travel in the intent's extras.
 */
class Settlement(val from: String, val to: String, val amount: Double) : Serializable

class SettlementData(val totalAmount: Double, val perPerson: Double, val settlements: List<Settlement>) : Serializable

/**
 * StateCell is a mutable holder for one value.
 */
class StateCell<T>(var value: T)

enum class CurrencyFormat(val locale: Locale) { VND(Locale("vi", "VN")), USD(Locale.US) }

/**
 * The format follows the currency's locale. USD turns 3.5 into "$3.50", while VND shows no
 * fraction digits and turns 3.5 into "4 ₫".
 */
fun formatMoney(amount: Double, format: CurrencyFormat): String = NumberFormat.getCurrencyInstance(format.locale).format(amount)
