// Stand-in for the Adfurikun ad SDK core (not served here): its text helper.
package text

object TextUtil {
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
