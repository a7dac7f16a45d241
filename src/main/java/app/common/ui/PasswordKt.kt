/*
 * Accepts 8 to 16 ASCII letters or digits, but not all digits.
 */
package app.common.ui

import java.util.regex.Pattern

fun isValidPassword(pwd: String): Boolean {
    val pattern = Pattern.compile("^(?![0-9]+\$)[a-zA-Z0-9]{8,16}\$")
    return pattern.matcher(pwd).matches()
}
