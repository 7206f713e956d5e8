/*
 * Runs one of four actions chosen by a, casting b and c to the types that tag expects; any tag
 * other than 0 to 2 reports a prepare failure for an app-open ad. Unlike the others, this class
 * carries two payloads: the target in b and its argument in c.
 */
package com.google.common.util.concurrent

import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController

import callback.ResultCallbackHandler

import result.RequestResult

import constant.UnitValue

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunAppOpenAd
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError

import credentials.SignInIntentResult

import task.TaskExecutor

class g_2(@JvmField val a: Int, @JvmField val b: Any, @JvmField val c: Any) : Runnable {

    override fun run() {
        when (a) {
            0 -> (b as TaskExecutor).also {
                Callables.a(it, c as Runnable)
            }
            1 -> (b as ResultCallbackHandler).also {
                it.onResult(c as RequestResult, UnitValue.INSTANCE)
            }
            2 -> (b as CredentialProviderGetSignInIntentController).run {
                i().a(this@g_2.c as SignInIntentResult)
            }
            else -> (b as AdfurikunAppOpenAd).let { appOpenAd ->
                (c as AdfurikunMovieError.MovieErrorType).let {
                    // The failure goes to f only when f is set, and passes the ad's a along with
                    // an error built from the type in c and the ad's h.
                    appOpenAd.f?.onPrepareFailure(appOpenAd.a, AdfurikunMovieError(it, appOpenAd.h))
                }
            }
        }
    }
}
