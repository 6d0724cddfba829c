package com.dj.xny.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数字工具
 */
object NumberUtils {

    /**
     * Rounds half up to [scale] decimal places and keeps trailing zeros, e.g. 62.5 with scale 2
     * gives "62.50". A null number counts as 0.
     */
    fun formatNumberScale(number: Number?, scale: Int): String {
        // A negative scale rounds to tens, hundreds and so on, e.g. 125 with scale -1 gives "130".
        return toBigDecimal(number).setScale(scale, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * Exact product of two values given as numbers or numeric strings; a null or non-numeric value
     * counts as 0.
     */
    fun multiplyObjects(first: Any?, second: Any?): BigDecimal {
        return toBigDecimal(first).multiply(toBigDecimal(second))
    }

    /**
     * 0.0 for null or text that is not a number.
     */
    @JvmStatic
    fun parseDoubleSafe(text: String?): Double {
        return text?.trim()?.toDoubleOrNull() ?: 0.0
    }

    private fun toBigDecimal(value: Any?): BigDecimal {
        // Other values go through toString, so the Double 0.1 becomes exactly 0.1 rather than its
        // binary value, and NaN becomes 0.
        return when (value) {
            null -> BigDecimal.ZERO
            is BigDecimal -> value
            else -> value.toString().trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
        }
    }
}
