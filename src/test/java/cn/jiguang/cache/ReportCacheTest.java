/*
 * Checks ReportCache under Robolectric. A report string encoded by base64Encode decodes back
 * unchanged with the URL-safe, no-wrap flags. Reading a cache that does not exist, or one with an
 * empty name, gives null. Writing under an empty name returns false.
 */
package cn.jiguang.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The part of the push SDK's report cache that runs with its strings hidden (README). */
@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reportsAreEncodedForSending() {
        String encoded = ReportCache.base64Encode("{\"type\":\"crash\"}");

        assertEquals("{\"type\":\"crash\"}", new String(Base64.decode(encoded, Base64.NO_WRAP | Base64.URL_SAFE)));
    }

    @Test
    public void aMissingOrUnnamedCacheReadsAsNothing() {
        assertNull(ReportCache.readCache(context, "no-such-cache"));
        // The empty name is tested for both reading and writing, so neither path may treat it as a
        // valid cache.
        assertNull(ReportCache.readCache(context, ""));
        assertFalse(ReportCache.writeCache(context, "", new JSONObject()));
    }
}
