/*
 * Blocks each outgoing OkHttp request when the device reports no connected active network.
 * createRetrofit registers it as an application interceptor.
 */
package jp.telnovik.smpapp.ejje.api

import android.content.Context
import android.net.ConnectivityManager
import jp.telnovik.smpapp.ejje.R
import okhttp3.Interceptor
import okhttp3.Response

internal class OfflineCheckInterceptor(context: Context) : Interceptor {
    private val mContext: Context
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetworkInfo
        // A null activeNetworkInfo means there is no default network. Either case throws an
        // Exception carrying the offline_error text, so the request is never sent.
        if (activeNetwork == null || !activeNetwork.isConnected) {
            throw Exception(mContext.getString(R.string.offline_error))
        }
        return chain.proceed(chain.request().newBuilder().build())
    }

    init {
        mContext = context
    }
}
