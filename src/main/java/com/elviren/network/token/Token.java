/*
 * Holds the fields parsed from a token string, where clientId is null for three-field tokens. sign
 * is package-private with no getter, and TokenService reads it directly when verifying.
 */
package com.elviren.network.token;

public class Token {
    final String sign;
    private final String clientId;
    private final String appId;
    private final long timestamp;

    public Token(String clientId, String appId, long timestamp, String sign) {
        this.clientId = clientId;
        this.appId = appId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppId() {
        return appId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
