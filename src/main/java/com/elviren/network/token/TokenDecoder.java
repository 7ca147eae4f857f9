package com.elviren.network.token;

public interface TokenDecoder {
    /**
     * 解密Token,获取原始内容(会进行有效性验证)
     *
     * @param token Server返回的加密token串
     */
    Token decode(String token);

    /**
     * 解密Token,获取原始内容(会进行有效性验证)
     *
     * @param token          Server返回的加密token串
     * @param secretProvider 客户端使用的密钥提供者
     */
    Token decode(String token, AppSecretProvider secretProvider);

    Token mktDecode(String token);

    Token mktDecode(String token, AppSecretProvider secretProvider);

    /**
     * 解密Token
     *
     * @param token Server返回的加密token串
     */
    Token unsafelyDecode(String token);
}
