/*
 * Parses a response body shaped like ['<code>', <json>] into a numeric status code and an
 * ApiResponse holding the JSON decoded as the requested type. The constructor runs parse with
 * snake_case naming and wraps any failure, while parse can be called directly with another naming
 * policy and lets exceptions through. Results are left in the public code and response fields.
 */
package jp.telnovik.smpapp.ejje.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import errors.ApiException;
import jp.telnovik.smpapp.ejje.model.ApiResponse;
import retrofit2.Response;

/**
 * Holds the result of one parse; calling parse again overwrites both fields.
 */
public final class ApiResponseParser<T> {

    // Matches responses of the form ['<code>', <json>]
    public static final Pattern pattern;

    static {
        // Example: "['200', {\"id\":1}]" gives group 1 "200" and group 3 "{\"id\":1}", while
        // "['404']" matches with group 3 null.
        pattern = Pattern.compile("^\\['(\\d+)'(,\\s*(.+))?\\]$");
    }

    public ApiResponse<T> response;
    public int code;

    public ApiResponseParser() {
    }

    /**
     * Uses snake_case naming, so a JSON key user_name fills a field userName. All failures become
     * ApiException.
     */
    public ApiResponseParser(Response apiRequest, Class<T> dataType) throws ApiException {
        try {
            parse(apiRequest, dataType, FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        } catch (Exception ex) {
            throw new ApiException(ex);
        }
    }

    public final void parse(Response<String> apiRequest, Type dataType, FieldNamingPolicy policy) {
        String jsonData;
        Matcher m;

        // A null or empty body and a body that does not match the pattern both raise
        // IllegalArgumentException.
        jsonData = apiRequest.body();

        if (jsonData == null || jsonData.isEmpty())
            throw new IllegalArgumentException();

        m = pattern.matcher(jsonData);

        if (!m.matches())
            throw new IllegalArgumentException();

        // Digits too large for an int raise NumberFormatException here.
        code = Integer.parseInt(m.group(1));
        jsonData = m.group(3);

        if (m.groupCount() != 3 || jsonData == null || jsonData.isEmpty()) {
            // With no JSON part, for example "['404']", the response carries the code and null
            // data.
            response = new ApiResponse<>(apiRequest, null, code);
            return;
        }

        final Gson gson;

        // A null policy leaves Gson's default naming, so JSON keys must equal field names.
        if (policy != null)
            gson = new GsonBuilder().setFieldNamingPolicy(policy).create();
        else
            gson = new GsonBuilder().create();

        response = new ApiResponse<>(apiRequest, gson.<T>fromJson(m.group(3), dataType), code);
    }
}
