package com.mobile.soblue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the upload server's JSON reply into the text the script gets.
 */
final class UploadResponseParser {

    /**
     * The reply's JSON object written out again (org.json writes "/" as "\/"). A reply that is not
     * a JSON object throws; xUtils hands that to the upload callback's onError, which answers an
     * empty reply.
     */
    static String parse(String reply) {
        try {
            return new JSONObject(reply).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
