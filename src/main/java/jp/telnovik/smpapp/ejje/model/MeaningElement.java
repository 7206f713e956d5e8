/*
 * Takes one element's description; optString gives an empty text when the key is absent.
 */
package jp.telnovik.smpapp.ejje.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One meaning of explanation's elementList (ExplanationResponse.Element): its HTML text.
 */
public class MeaningElement implements Serializable {
    public final String text;

    public MeaningElement(JSONObject json) {
        text = json.optString("description");
    }
}
