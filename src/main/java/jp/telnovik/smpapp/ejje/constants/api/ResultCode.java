/*
 * Single-constant enum whose code, 1, marks a successful main API call.
 */
package jp.telnovik.smpapp.ejje.constants.api;

/**
 * The main API's result code for success ("['1', ...]").
 */
public enum ResultCode {
    SUCCESS(1);

    public final int code;

    ResultCode(int code) {
        this.code = code;
    }
}
