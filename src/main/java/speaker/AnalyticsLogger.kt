package speaker

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ui.listeners.SearchTab
import com.google.firebase.analytics.FirebaseAnalytics

internal object AnalyticsLogger {
    // if contentNum < 0 then we don't log any event
    @JvmStatic
    fun logLastSawNum(context: Context?, searchType: String, contentNum: Int?) {
        if (context == null || contentNum == null || contentNum < 0) return // sanity checks
        val param = Bundle().apply {
            putString("searchType", searchType)
            putInt("contentNum", contentNum)
        }
        FirebaseAnalytics.getInstance(context).logEvent("LastSawNum", param)
    }

    @JvmStatic
    fun logScreenEvent(context: Context?, eventAction: String) {
        // Empty actions are dropped, so no ScreenEvent has a blank action.
        if (context == null || eventAction.isEmpty()) return // sanity checks
        val param = Bundle().apply {
            putString("eventAction", eventAction)
        }
        FirebaseAnalytics.getInstance(context).logEvent("ScreenEvent", param)
    }

    @JvmStatic
    fun logButtonPressed(context: Context?, eventAction: String?) {
        if (context == null || eventAction.isNullOrEmpty()) return // sanity checks
        val param = Bundle().apply {
            putString("eventAction", eventAction)
        }
        FirebaseAnalytics.getInstance(context).logEvent("ButtonPressed", param)
    }

    @JvmStatic
    fun logButtonPressedWithType(
        context: Context?, tab: SearchTab?,
        eventAction: String?, eventType: String
    ) {
        // Unlike logButtonPressed, an empty eventAction still logs, using the type and tab only.
        if (context == null || tab == null || eventAction == null) return

        val param = Bundle().apply {
            // Example: "dictionary", MEANING, "copy" gives "dictionary.meaning.copy"; an empty
            // action gives "dictionary.meaning".
            val action = when {
                eventAction.isEmpty() -> eventType + "." + getTypeName(tab)
                else -> eventType + "." + getTypeName(tab) + "." + eventAction
            }
            putString("eventAction", action)
        }
        // Uses the same event name as logButtonPressed; only the dotted action tells them apart.
        FirebaseAnalytics.getInstance(context).logEvent("ButtonPressed", param)
    }


    @JvmStatic
    fun logDictionaryEvent(context: FragmentActivity, tab: SearchTab, eventAction: String) {
        logButtonPressedWithType(context, tab, eventAction, "dictionary")
    }

    // Other names callers use: a tap or action is a button press, a screen or view a screen
    // event, the scroll depth the last seen number, a search action a dictionary event.
    @JvmStatic
    fun logEvent(context: Context?, eventAction: String?) = logButtonPressed(context, eventAction)

    @JvmStatic
    fun logTap(context: Context?, eventAction: String?) = logButtonPressed(context, eventAction)

    @JvmStatic
    fun logAction(context: Context?, eventAction: String?) = logButtonPressed(context, eventAction)

    @JvmStatic
    fun logScreen(context: Context?, eventAction: String) = logScreenEvent(context, eventAction)

    @JvmStatic
    fun logView(context: Context?, eventAction: String) = logScreenEvent(context, eventAction)

    @JvmStatic
    fun logScrollDepth(context: Context?, searchType: String, contentNum: Int?) =
        logLastSawNum(context, searchType, contentNum)

    @JvmStatic
    fun logSearchAction(context: Context?, tab: SearchTab?, eventAction: String) =
        logButtonPressedWithType(context, tab, eventAction, "dictionary")



    /**
     * This when has no else branch, so a new SearchTab entry fails to compile until it is mapped
     * here. DICTIONARY is reported as "meaning", SENTENCE as "sentence".
     */
    private fun getTypeName(tab: SearchTab): String = when(tab) {
        SearchTab.DICTIONARY -> "meaning"
        SearchTab.SENTENCE -> "sentence"
        SearchTab.THESAURUS -> "thesaurus"
        SearchTab.CONCORDANCE -> "concordance"
    }
}
