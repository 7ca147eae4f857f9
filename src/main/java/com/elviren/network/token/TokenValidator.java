package com.elviren.network.token;

public interface TokenValidator {
    /**
     * 过期时长
     */
    long DEFAULT_TIME_OUT = 600;

    /**
     * 用来验证生成的解密Token是否有效
     *
     * @param token Server返回的加密token串
     * @return 返回Token有效性
     */
    boolean validate(String token, AppSecretProvider secretProvider);

    /**
     * 用来验证生成的解密Token是否有效
     *
     * @param token Server返回的加密token串
     * @return 返回Token有效性
     */
    boolean validate(String token);

    /**
     * 用来验证生成的解密Token是否有效
     *
     * @param token 解密后的Token
     * @return 返回Token有效性
     */
    boolean validate(Token token);

}
