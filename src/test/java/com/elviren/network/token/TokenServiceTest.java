/*
 * Checks TokenService with SHA1 signing and a fixed secret provider. A token encoded now decodes
 * to its client id, app id and timestamp, validates until the default timeout has passed, and
 * keeps ASCII digits under any locale. Tokens signed with another secret, and malformed strings,
 * decode to null.
 */
package com.elviren.network.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenServiceTest {

    /**
     * Knows a secret only for the app id "app"; any other app id gets null, for which encode
     * throws an IllegalArgumentException.
     */
    private static final AppSecretProvider SECRETS = (clientId, appId) -> "app".equals(appId) ? "s3cret" : null;

    /** A service whose clock the test sets. */
    private static class ClockedTokenService extends TokenService {
        /**
         * Epoch seconds; tests move it forward to age a token.
         */
        long mNow = 1_700_000_000L;

        ClockedTokenService() {
            super(SignAlgorithm.SHA1, SECRETS);
        }

        @Override
        protected long getCurrentTimestamp() {
            return mNow;
        }
    }

    @Test
    public void encodedTokenDecodesAndValidatesUntilItTimesOut() {
        ClockedTokenService service = new ClockedTokenService();
        String token = service.encode("client", "app");
        Token decoded = service.decode(token);
        assertNotNull(decoded);
        assertEquals("client", decoded.getClientId());
        assertEquals("app", decoded.getAppId());
        assertEquals(service.mNow, decoded.getTimestamp());
        assertTrue(service.validate(token));

        // without a client id the token has three parts
        Token noClient = service.decode(service.encode(null, "app"));
        assertNull(noClient.getClientId());

        // digits stay ASCII in any default locale, as the server signs them
        Locale locale = Locale.getDefault();
        // Persian formatting uses non-ASCII digits by default. The decoded token must still read
        // app id, timestamp, and the signature of app id, secret and timestamp joined, all with
        // ASCII digits.
        Locale.setDefault(new Locale("fa"));
        try {
            assertEquals("app,1700000000," + SignAlgorithm.SHA1.apply("apps3cret1700000000"),
                    new String(Base64.decode(service.encode(null, "app"), Base64.NO_WRAP)));
        } finally {
            // The default locale is JVM-wide, so it is restored even when the assertion fails.
            Locale.setDefault(locale);
        }

        // An age equal to DEFAULT_TIME_OUT already fails: at 1_700_000_000 plus the timeout, the
        // token is rejected.
        service.mNow += TokenValidator.DEFAULT_TIME_OUT;
        assertFalse(service.validate(token));
    }

    @Test
    public void forgedOrMalformedTokensAreRejected() {
        ClockedTokenService service = new ClockedTokenService();
        String token = service.encode("client", "app");
        String other = new TokenService(SignAlgorithm.SHA1, (c, a) -> "other").encode("client", "app");
        // Same client and app, but signed with another secret, so decode returns null.
        assertNull(service.decode(other));
        assertFalse(service.validate(other));
        assertNull(service.decode(token, (c, a) -> ""));
        // unsafelyDecode returns null rather than throwing for each malformed shape: too few
        // fields, a non-numeric or zero timestamp, or an empty app id.
        assertNull(service.unsafelyDecode(""));
        assertNull(service.unsafelyDecode(b64("only,two")));
        assertNull(service.unsafelyDecode(b64("app,notanumber,sign")));
        assertNull(service.unsafelyDecode(b64("app,0,sign")));
        assertNull(service.unsafelyDecode(b64(",123,sign")));
        // Encoding needs an app id that the provider knows.
        assertThrows(IllegalArgumentException.class, () -> service.encode("client", ""));
        assertThrows(IllegalArgumentException.class, () -> service.encode("client", "unknown"));
        // A service built without arguments throws when asked to decode.
        assertThrows(IllegalArgumentException.class, () -> new TokenService().decode(token));
    }

    private static String b64(String s) {
        // NO_WRAP matches the tokens that encode produces, which the test also decodes with
        // NO_WRAP.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
}
