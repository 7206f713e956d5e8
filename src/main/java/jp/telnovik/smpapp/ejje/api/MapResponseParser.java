package jp.telnovik.smpapp.ejje.api;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import errors.ApiException;

/**
 * Splits a body like ['<code>', <json>] into the numeric code and a map of the JSON object.
 */
public final class MapResponseParser {

    // Matches responses of the form ['<code>', <json>]
    public static final Pattern pattern;

    static {
        // For "['200', {"a":1}]" group 1 is 200 and group 3 is {"a":1}. For "['200']" group 3 is
        // null.
        pattern = Pattern.compile("^\\['(\\d+)'(,\\s*(.+))?\\]$");
    }

    public Map<String, Object> data;

    public int code;

    /**
     * Any failure is rethrown as ApiException, including null input, a non-matching body, a code
     * too large for int, or bad JSON.
     */
    public MapResponseParser(String jsonData) throws ApiException {
        try {
            parse(jsonData);
        } catch (Exception ex) {
            throw new ApiException(ex);
        }
    }

    public final void parse(String jsonData) {
        Matcher m;

        if (jsonData.isEmpty())
            throw new IllegalArgumentException();

        m = pattern.matcher(jsonData);

        if (!m.matches())
            throw new IllegalArgumentException();

        code = Integer.parseInt(m.group(1));
        jsonData = m.group(3);

        if (m.groupCount() != 3 || jsonData == null || jsonData.isEmpty()) {
            // With no payload, data is an immutable empty map and code is still set.
            data = Collections.emptyMap();
            return;
        }

        final Gson gson;

        gson = new Gson();
        data = gson.fromJson(m.group(3), new MapTypeToken().getType());
    }
}
