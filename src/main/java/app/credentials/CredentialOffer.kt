/*
 * Base for credential requests whose three untyped fields mean different things per constructor:
 * the Context constructor backs menu-wrapper caches, and the callback constructor backs a
 * credential flow. offerCredentials fills the option list, asks CredentialManager for one
 * credential and hands it to handleResponse, which routes passwords to onCreateResult and Google
 * ID tokens to the stored callback. Subclasses supply the main option through createResult.
 */
package app.credentials

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.SubMenu
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem
import androidx.core.internal.view.SupportSubMenu
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

abstract class CredentialOffer {
    /**
     * Either the Context or the token callback, depending on the constructor; each method casts it
     * to the form it needs.
     */
    val host: Any
    /**
     * Either a lazily created SimpleArrayMap of menu item wrappers or, from the callback
     * constructor, the list of credential options.
     */
    var items: Any? = null
    /**
     * Either a lazily created SimpleArrayMap of sub menu wrappers or the OfferData holding the
     * type string.
     */
    var menuCache: Any? = null

    constructor(context: Context) {
        this.host = context
    }

    constructor(type: String, callback: (String) -> Unit) {
        this.host = callback
        this.items = ArrayList<Any>()
        this.menuCache = OfferData(type)
    }

    // Support menu items are wrapped once and the wrapper is cached per item.
    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        // Needs the Context constructor, because host is cast to Context and items to a map, while
        // the callback constructor stores an ArrayList in items.
        if (item is SupportMenuItem) {
            if ((items as SimpleArrayMap<SupportMenuItem, MenuItem>?) == null) {
                items = SimpleArrayMap<SupportMenuItem, MenuItem>()
            }
            var wrapper: MenuItem? = (items as SimpleArrayMap<SupportMenuItem, MenuItem>).get(item)
            if (wrapper == null) {
                wrapper = MenuItemWrapperICS(host as Context, item)
                (items as SimpleArrayMap<SupportMenuItem, MenuItem>).put(item, wrapper)
            }
            return wrapper
        }
        return item
    }

    // Support sub menus are wrapped once and the wrapper is cached per sub menu.
    fun wrapSubMenu(menu: SubMenu?): SubMenu? {
        if (menu is SupportSubMenu) {
            if ((menuCache as SimpleArrayMap<SupportSubMenu, SubMenu>?) == null) {
                menuCache = SimpleArrayMap<SupportSubMenu, SubMenu>()
            }
            var wrapper: SubMenu? = (menuCache as SimpleArrayMap<SupportSubMenu, SubMenu>).get(menu)
            if (wrapper == null) {
                // appcompat's sub menu wrapper isn't public: the support sub menu serves as it is.
                wrapper = menu
                (menuCache as SimpleArrayMap<SupportSubMenu, SubMenu>).put(menu, wrapper)
            }
            return wrapper
        }
        return menu
    }

    /**
     * Passwords are ignored by default; CredentialOfferWithCallback overrides this.
     */
    open fun onCreateResult(result: PasswordCredential) {}

    abstract fun createResult(): CredentialOption

    fun handleResponse(response: Credential) {
        if (response is PasswordCredential) {
            onCreateResult(response)
        } else if (response is CustomCredential) {
            val cache = menuCache as OfferData
            // Only Google ID token credentials reach the callback; any other custom type is
            // dropped without notice.
            if (response.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    val token = try {
                        // A parse failure becomes a plain Exception that the outer catch swallows,
                        // so the callback is skipped.
                        GoogleIdTokenCredential.createFrom(response.data).idToken
                    } catch (e: GoogleIdTokenParsingException) {
                        throw Exception(e.message)
                    }
                    (host as (String) -> Unit).invoke(token)
                } catch (e: Exception) {}
            }
        }
    }

    suspend fun offerCredentials(context: FragmentActivity) {
        // Needs the callback constructor; options are appended to the stored list, so each call
        // adds its options to it again.
        val requests = items as ArrayList<Any>
        if (this is CredentialOfferWithCallback) {
            val allowedUserIds = emptySet<String>()
            val request1 = Bundle()
            request1.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", ArrayList<String>(allowedUserIds))
            val request2 = Bundle()
            request2.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", ArrayList<String>(allowedUserIds))
            requests.add(
                GetPasswordOption(allowedUserIds)
            )
        }
        try {
            // If the subclass option cannot be built, the request goes ahead without it.
            requests.add(createResult())
        } catch (e: Exception) {}
        // Only GetCredentialException is caught; any other exception reaches the caller.
        try {
            val req = GetCredentialRequest(requests as List<CredentialOption>)
            val manager = CredentialManager.create(context)
            // Suspends until a credential is returned; on GetCredentialException neither callback
            // is called.
            val sdkResult = manager.getCredential(context, req)
            handleResponse(sdkResult.credential)
        } catch (e: GetCredentialException) { }
    }
}
