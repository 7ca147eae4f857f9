package com.elviren.network.token;

public interface TokenEncoder {
    /**
     * 用来生成安全验证的Token
     *
     * @param clientId  每个客户端的ID
     * @param appId     用来识别App的ID
     * @param appSecret 密钥
     * @return 用Base64编码的Token字符串
     */
    String encode(String clientId, String appId, String appSecret);

    /**
     * 用来生成安全验证的Token
     *
     * @param clientId       每个客户端的ID
     * @param appId          用来识别App的ID
     * @param secretProvider 密钥提供器，用来给sign加密
     * @return 用Base64编码的Token字符串
     */
    String encode(String clientId, String appId, AppSecretProvider secretProvider);

    /**
     * 用来生成安全验证的Token
     *
     * @param clientId 每个客户端的ID
     * @param appId    用来识别App的ID
     * @return 用Base64编码的Token字符串
     */
    String encode(String clientId, String appId);

}
