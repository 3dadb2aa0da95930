/*
 * Builds, on first use, a map from each currency to one locale that uses it, and uses that locale
 * to show a currency code's symbol in its home form, falling back to the symbol for the default
 * locale.
 */
package app.media

import java.util.Comparator
import java.util.Currency
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap

object CurrencyUtils {
    // 存储币种和对应的Locale的映射，按CurrencyCode排序
    var currencyLocales: SortedMap<Currency, Locale> = TreeMap<Currency, Locale>(Comparator<Currency?> { o1, o2 ->
        if (o1 == null) return@Comparator 0
        // Keys are ordered and matched by currency code alone, so when several locales share a
        // currency, the later locale in getAvailableLocales order replaces the earlier one.
        o1.currencyCode?.compareTo(o2?.currencyCode ?: "") ?: 0
    })

    // 静态初始化块，用于填充currencyLocales
    init {
        // 获取所有可用的Locale
        for (locale in Locale.getAvailableLocales()) {
            try {
                // 尝试获取当前Locale对应的Currency
                val currency = Currency.getInstance(locale)
                // 将Currency和Locale存入currencyLocales
                currencyLocales[currency] = locale
            } catch (e: Exception) {
                // 如果Locale没有对应的Currency，则跳过
            }
        }
    }

    // 根据currencyCode获取国家对应的货币符号
    fun getCurrencySymbol(currencyCode: String): String {
        // 获取currencyCode对应的Currency对象
        val currency = Currency.getInstance(currencyCode)
        // 返回货币符号
        return currencyLocales.get(currency)?.let { currency.getSymbol(it) } ?: currency.symbol
    }
}
