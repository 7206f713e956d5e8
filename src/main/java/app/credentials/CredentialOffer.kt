package app.credentials

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.SubMenu
import androidx.fragment.app.u_2
import m.g_2
import u.h_2
import w0.b0_2
import w0.d0_2
import w0.f0_2
import w0.h0_2
import w0.i_2
import w0.k0_2
import w0.n_2

/**
 * The meaning of host, items and menuCache depends on the constructor. The Context form uses them
 * for menu wrapper caches; the callback form stores a callback, a request list and OfferData.
 */
abstract class CredentialOffer {
    val host: Any
    var items: Any? = null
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
        if (item is m0.b_2) {
            // This only holds after the Context constructor, and the cache map is created lazily
            // on the first support item.
            if ((items as h_2<m0.b_2, MenuItem>?) == null) {
                items = h_2<m0.b_2, MenuItem>()
            }
            var wrapper: MenuItem? = (items as h_2<m0.b_2, MenuItem>).get(item)
            if (wrapper == null) {
                wrapper = m.b_2(host as Context, item)
                (items as h_2<m0.b_2, MenuItem>).put(item, wrapper)
            }
            return wrapper
        }
        return item
    }

    // Support sub menus are wrapped once and the wrapper is cached per sub menu.
    fun wrapSubMenu(menu: SubMenu?): SubMenu? {
        if (menu is m0.c_2) {
            if ((menuCache as h_2<m0.c_2, SubMenu>?) == null) {
                menuCache = h_2<m0.c_2, SubMenu>()
            }
            var wrapper: SubMenu? = (menuCache as h_2<m0.c_2, SubMenu>).get(menu)
            if (wrapper == null) {
                wrapper = g_2(host as Context, menu)
                (menuCache as h_2<m0.c_2, SubMenu>).put(menu, wrapper)
            }
            return wrapper
        }
        return menu
    }

    open fun onCreateResult(result: k0_2) {}

    abstract fun createResult(): f0_2

    fun handleResponse(response: i_2) {
        if (response is k0_2) {
            onCreateResult(response)
        } else if (response is b0_2) {
            // This only holds for offers built with the callback constructor.
            val cache = menuCache as OfferData
            // Only Google ID token credentials reach the callback; other custom types are ignored.
            if (response.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    // Parse failures and exceptions from the callback are dropped here and never
                    // reach the caller.
                    val token = try {
                        i6.d_2.a_2.a(response.b).c
                    } catch (e: i6.e_2) {
                        throw Exception(e.message)
                    }
                    (host as (String) -> Unit).invoke(token)
                } catch (e: Exception) {}
            }
        }
    }

    suspend fun offerCredentials(context: u_2) {
        // This requires the callback constructor, and items is never cleared, so requests from
        // earlier calls stay in the list.
        val requests = items as ArrayList<Any>
        // Only this subclass also asks for passwords, and that request is added before the
        // subclass request.
        if (this is CredentialOfferWithCallback) {
            val allowedUserIds = jc.v_2.a
            val request1 = Bundle()
            // Each Bundle gets its own copy of the allowed-user list.
            request1.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", ArrayList<String>(allowedUserIds))
            val request2 = Bundle()
            request2.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", ArrayList<String>(allowedUserIds))
            requests.add(
                h0_2(
                    "android.credentials.TYPE_PASSWORD_CREDENTIAL",
                    request1,
                    request2,
                    false,
                    false,
                    allowedUserIds,
                    1000,
                )
            )
        }
        try {
            // If createResult() throws, the request is still sent without it.
            requests.add(createResult())
        } catch (e: Exception) {}
        // Only x0.l_2 is caught; any other exception reaches the caller.
        try {
            val req = d0_2(requests)
            val manager = n_2(context)
            val sdkResult = manager.a(context, req)
            handleResponse(sdkResult.a)
        } catch (e: x0.l_2) { }
    }
}
