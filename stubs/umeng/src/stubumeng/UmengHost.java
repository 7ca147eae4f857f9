// Stands in, under Robolectric, for what Umeng's SDK meets on a device: Umeng's config server
// (which can't be reached from here) answers that it has no new config, and Umeng's crash
// handler ends the run with the uncaught error, as the crash ends the process on a device.
// Registered in src/test/resources/robolectric.properties; Umeng's own code runs otherwise.
package stubumeng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class UmengHost {

    private UmengHost() {
    }

    /** efs-base's config download (IConfigRefreshAction.refresh): no new config. */
    @Implements(className = "com.efs.sdk.base.core.config.a.a", isInAndroidSdk = false)
    public static class ConfigServer {
        @Implementation
        protected String refresh() {
            return "";
        }
    }

    /** crashsdk's Thread.UncaughtExceptionHandler: the error goes on to whoever raised it. */
    @Implements(className = "com.uc.crashsdk.e", isInAndroidSdk = false)
    public static class CrashHandler {
        @Implementation
        protected void uncaughtException(Thread thread, Throwable error) throws Throwable {
            throw error;
        }
    }
}
