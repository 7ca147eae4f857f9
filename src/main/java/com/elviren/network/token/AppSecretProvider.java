/*
 * Supplies the signing secret for a given client and app pair.
 */
package com.elviren.network.token;

public interface AppSecretProvider {
    String getSecret(String clientId, String appId);
}
