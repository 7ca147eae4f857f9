/*
 * Builds, parses and checks signed tokens of the form [clientId,]appId,timestamp,sign wrapped in
 * Base64. Encoding looks up a secret, signs appId plus secret plus the current second count, and
 * joins the fields. Decoding reverses the Base64 and the split in unsafelyDecode, then recomputes
 * the sign with the looked-up secret and returns null on any mismatch. validate adds a freshness
 * check on top of decode. Algorithm, provider and timeout are fixed at construction.
 */
package com.elviren.network.token;

import android.util.Base64;

import java.util.Arrays;
import java.util.Locale;

public class TokenService implements TokenEncoder, TokenDecoder, TokenValidator {
    protected final SignAlgorithm algorithm;
    protected final AppSecretProvider secretProvider;
    /**
     * Maximum gap in seconds allowed between now and a token's timestamp, in either direction.
     */
    protected final long timeout;

    /**
     * With no provider, the encode(clientId, appId) and decode(token) overloads throw
     * IllegalArgumentException, so a provider must be passed explicitly to the other overloads.
     */
    public TokenService() {
        this(SignAlgorithm.SHA1, null);
    }

    public TokenService(SignAlgorithm algorithm) {
        this(algorithm, null);
    }

    public TokenService(SignAlgorithm algorithm, AppSecretProvider provider) {
        this(algorithm, provider, TokenValidator.DEFAULT_TIME_OUT);
    }

    public TokenService(SignAlgorithm algorithm, AppSecretProvider provider, long timeout) {
        this.algorithm = algorithm;
        this.secretProvider = provider;
        this.timeout = timeout;
    }

    @Override
    public String encode(String clientId, String appId, String secret) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("No appId");
        }
        if (secret == null || secret.isEmpty()) {
            throw new IllegalArgumentException("Unable find the suitable appSecret.");
        }

        // The timestamp is read once and used both in the sign and in the composed string, so a
        // verifier recomputes exactly the same sign input.
        final long timestamp = getCurrentTimestamp();
        final String sign = sign(clientId, appId, secret, timestamp);
        final String composed = compose(clientId, appId, timestamp, sign);

        return Base64.encodeToString(composed.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public String encode(String clientId, String appId, AppSecretProvider secretProvider) {
        if (secretProvider == null) {
            throw new IllegalArgumentException("No secret provider.");
        }
        String secret = secretProvider.getSecret(clientId, appId);
        return encode(clientId, appId, secret);
    }

    @Override
    public String encode(String clientId, String appId) {
        return encode(clientId, appId, secretProvider);
    }


    /**
     * 解密Token
     * 需要外部提供AppSecretProvider
     *
     * @param token          Server返回的加密token串
     * @param secretProvider 客户端使用的密钥提供者
     */
    @Override
    public Token decode(String token, AppSecretProvider secretProvider) {
        if (secretProvider == null) {
            throw new IllegalArgumentException("No secret provider.");
        }

        // The structural parse comes first. The sign check below covers what unsafelyDecode does
        // not, and expiry is left to validate.
        final Token parsed = unsafelyDecode(token);
        if (parsed == null) {
            return null;
        }

        final String clientId = parsed.getClientId();
        final String appId = parsed.getAppId();
        final long timestamp = parsed.getTimestamp();
        final String sign = parsed.sign;

        // The recomputed sign covers appId, secret and timestamp only, and clientId matters just
        // for the secret lookup. A null or empty secret rejects the token.
        String secret = secretProvider.getSecret(clientId, appId);
        if (secret == null || secret.isEmpty() || !sign.equals(sign(clientId, appId, secret, timestamp))) {
            return null;
        }

        return parsed;
    }

    /**
     * 解密Token
     * 使用了默认的AppSecretProvider
     *
     * @param token Server返回的加密token串
     */
    @Override
    public Token decode(String token) {
        return decode(token, secretProvider);
    }

    @Override
    public Token mktDecode(String token) {
        return mktDecode(token, secretProvider);
    }

    @Override
    public Token mktDecode(String token, AppSecretProvider secretProvider) {
        if (secretProvider == null) {
            throw new IllegalArgumentException("No secret provider.");
        }

        final Token parsed = unsafelyDecode(token);
        if (parsed == null) {
            return null;
        }

        final String clientId = parsed.getClientId();
        final String appId = parsed.getAppId();
        final long timestamp = parsed.getTimestamp();
        final String sign = parsed.sign;

        String secret = secretProvider.getSecret(clientId, appId);
        // Same check as decode, but the sign input is dot-joined: appId "a", secret "s" and
        // timestamp 1000 give "a.s.1000" instead of "as1000".
        if (secret == null || secret.isEmpty() || !sign.equals(signWithSeparator(appId, secret, timestamp, "."))) {
            return null;
        }

        return parsed;
    }

    /**
     * 解密Token
     * 只作对Token的解密，而不进行安全性验证
     *
     * @param token Server返回的加密token串
     */
    @Override
    public Token unsafelyDecode(final String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }

        final String decoded;
        try {
            decoded = new String(Base64.decode(token, Base64.NO_WRAP));
        } catch (IllegalArgumentException ex) {
            return null;
        }
        // Limit 4 keeps any commas after the third inside the last field. Three parts mean no
        // clientId, as in "a,1000,x", four mean a leading clientId, and any other count fails.
        final String[] splitValues = decoded.split(",", 4);
        final String clientId, appId, timestampStr, sign;
        if (splitValues.length == 3) {
            clientId = null;
            appId = splitValues[0];
            timestampStr = splitValues[1];
            sign = splitValues[2];
        } else if (splitValues.length == 4) {
            clientId = splitValues[0];
            appId = splitValues[1];
            timestampStr = splitValues[2];
            sign = splitValues[3];
        } else {
            return null;
        }

        if (appId == null || appId.isEmpty() || sign == null || sign.isEmpty()) {
            return null;
        }

        final long timestamp;
        try {
            timestamp = Long.parseLong(timestampStr);
            // Parse failures and a zero value both reject the token with null rather than
            // throwing.
            if (timestamp == 0) {
                return null;
            }
        } catch (NumberFormatException ex) {
            return null;
        }

        return new Token(clientId, appId, timestamp, sign);
    }

    /**
     * A token that fails the signature check decodes to null and so validates as false.
     */
    @Override
    public boolean validate(String token, AppSecretProvider secretProvider) {
        return validate(decode(token, secretProvider));
    }

    @Override
    public boolean validate(String token) {
        return validate(decode(token));
    }

    @Override
    public boolean validate(Token token) {
        // Passes when the gap from now is strictly under timeout: with now 1000 and timeout 600,
        // timestamp 500 passes (gap 500) but 300 fails (gap 700). Timestamps up to 599 seconds
        // ahead pass too.
        return token != null && Math.abs(getCurrentTimestamp() - token.getTimestamp()) < timeout;
    }

    /**
     * Seconds since the epoch, the same unit written into tokens and compared against timeout.
     */
    protected long getCurrentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    protected String sign(String clientId, String appId, String secret, long timestamp) {
        // Concatenates without separators and ignores clientId: appId "a", secret "s" and
        // timestamp 1000 hash "as1000". Locale.ROOT keeps the number in ASCII digits.
        return algorithm.apply(String.format(Locale.ROOT, "%s%s%d", appId, secret, timestamp));
    }

    protected String signWithSeparator(String appId, String secret, long timestamp, String separator) {
        final String joined = String.join(separator, Arrays.asList(appId, secret, String.valueOf(timestamp)));
        return algorithm.apply(joined);
    }

    /**
     * Drops the clientId field when it is null or empty, producing the three-field form that
     * unsafelyDecode reads back with a null clientId.
     */
    protected String compose(String clientId, String appId, long timestamp, String sign) {
        if (clientId == null || clientId.isEmpty()) {
            return String.format(Locale.ROOT, "%s,%d,%s", appId, timestamp, sign);
        } else {
            return String.format(Locale.ROOT, "%s,%s,%d,%s", clientId, appId, timestamp, sign);
        }
    }
}
