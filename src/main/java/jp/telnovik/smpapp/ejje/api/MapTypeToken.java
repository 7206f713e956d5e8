/*
 * Captures Map<String, Object> so Gson can decode JSON objects into a generic map.
 */
package jp.telnovik.smpapp.ejje.api;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {

    public MapTypeToken() {
    }
}
