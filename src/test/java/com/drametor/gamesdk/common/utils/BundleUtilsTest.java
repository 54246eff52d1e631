/*
 * Checks how BundleUtils reads the app's manifest meta-data, which setMeta from the base class
 * replaces on each call, so setMeta() with no arguments leaves none. The getters match exact
 * strings to constants, read only values of the expected type, and fall back to a default when a
 * key is missing, has the wrong type, or the context is null.
 */
package com.drametor.gamesdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drametor.gamesdk.SdkTestBase;

import org.junit.Test;

public class BundleUtilsTest extends SdkTestBase {

    @Test
    public void sdkTypeMapsExactNamesAndFallsBackToYw() {
        setMeta("ywxs_sdk_type", "leidian");
        assertEquals(BundleUtils.SDK_TYPE_LeiDian, BundleUtils.getSDKType(activity));
        setMeta("ywxs_sdk_type", "chongchong");
        assertEquals(BundleUtils.SDK_TYPE_ChongChoong, BundleUtils.getSDKType(activity));
        // The match is case-sensitive: "LeiDian" is not "leidian", so the type falls back to
        // SDK_TYPE_YW.
        setMeta("ywxs_sdk_type", "LeiDian");
        assertEquals(BundleUtils.SDK_TYPE_YW, BundleUtils.getSDKType(activity));
        setMeta();
        assertEquals(BundleUtils.SDK_TYPE_YW, BundleUtils.getSDKType(activity));
        // A null context gives SDK_TYPE_YW instead of throwing.
        assertEquals(BundleUtils.SDK_TYPE_YW, BundleUtils.getSDKType(null));
    }

    @Test
    public void domainTypeKnowsFourNames() {
        setMeta("ywxs_domain_type", "bje");
        assertEquals(BundleUtils.SDK_TYPE_BJE, BundleUtils.getDomainType(activity));
        // "hw" is not a name it knows, so the result falls back to SDK_TYPE_YW.
        setMeta("ywxs_domain_type", "hw");
        assertEquals(BundleUtils.SDK_TYPE_YW, BundleUtils.getDomainType(activity));
    }

    @Test
    public void gvReadsFloatsOnly() {
        setMeta("ywxs_gv", 1.5f);
        assertEquals("1.5", BundleUtils.getGv(activity));
        // An int is not read as a float, so 2 gives null, just as a missing key does.
        setMeta("ywxs_gv", 2);
        assertNull(BundleUtils.getGv(activity));
        setMeta();
        assertNull(BundleUtils.getGv(activity));
    }

    @Test
    public void stringGettersFallBackToTheirDefaults() {
        // The secret is put as the int 5, so getMetaStringValue, which reads strings only, returns
        // the default passed in.
        setMeta("ywxs_splash_imaeg_name", "logo", "ywxs_ld_app_secret", 5);
        assertEquals("logo", BundleUtils.getSplashImageName(activity));
        // These keys are absent, so each getter returns its own built-in default; the privacy one
        // gives "".
        assertEquals("yw_bg_splash", BundleUtils.getSplash2ImageName(activity));
        assertEquals("c#FFFFFF", BundleUtils.getSplash2ImageBackgroundColor(activity));
        assertEquals("", BundleUtils.getPrivacyJumpTo(activity));
        assertEquals("none", BundleUtils.getMetaStringValue(activity, "ywxs_ld_app_secret", "none"));
        assertEquals("none", BundleUtils.getMetaStringValue(null, "ywxs_ld_app_secret", "none"));
        // With a null context, this getter returns null rather than its default, unlike
        // getMetaStringValue on the line above.
        assertNull(BundleUtils.getSplashImageName(null));
    }

    @Test
    public void logIsOnOnlyForItsKey() {
        // Only this exact value turns logging on; "true" does not.
        setMeta("openLog", "OPEN_LOG_KEY_PLACEHOLDER");
        assertTrue(BundleUtils.isLog(activity));
        setMeta("openLog", "true");
        assertFalse(BundleUtils.isLog(activity));
    }
}
