/*
 * Serializable two-value holder whose toString prints "(first, second)".
 */
package app.common

import java.io.Serializable

/**
 * 自定义 Pair 数据类，可序列化。
 */
data class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    override fun toString(): String = "($first, $second)"
}
