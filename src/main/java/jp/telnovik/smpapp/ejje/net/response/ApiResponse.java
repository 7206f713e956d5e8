/*
 * Wraps an answer's raw body, storing "" for null so body is never null.
 */
package jp.telnovik.smpapp.ejje.net.response;

/**
 * The body of a main API answer, as it came ("['<code>', <json>]"); "" when there was none.
 */
public class ApiResponse {
    public final String body;

    public ApiResponse(String body) {
        this.body = body == null ? "" : body;
    }
}
