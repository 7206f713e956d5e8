/*
 * Gson type token that keeps the generic Collection-of-ExplanationResponse type at runtime.
 */
package jp.telnovik.smpapp.ejje.api

import com.google.gson.reflect.TypeToken
import jp.telnovik.smpapp.ejje.model.ExplanationResponse

internal class ExplanationCollectionType : TypeToken<Collection<out ExplanationResponse?>?>()
