/*
 * Builds OkHttp request bodies of JSON content type from key/value pairs gathered in an org.json
 * JSONObject.
 */
package com.elviren.network;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class NetworkUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private NetworkUtils() {

    }

    /**
     * Starts a JSON object request body: adaptRequestBody().put("key", value).build().
     */
    public static RequestBodyBuilder adaptRequestBody() {
        return new RequestBodyBuilder();
    }

    public static final class RequestBodyBuilder {
        private final JSONObject mJson = new JSONObject();

        public RequestBodyBuilder put(String key, Object value) {
            try {
                mJson.put(key, value);
            } catch (JSONException e) {
                // org.json's put throws the checked JSONException, for example for a NaN or
                // infinite double. It is rethrown unchecked with the key as message, so chained
                // calls need no try.
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }

        /**
         * Each build serialises the JSON as it stands at that moment.
         */
        public RequestBody build() {
            return RequestBody.create(JSON, mJson.toString());
        }
    }
}
