/*
 * Reads the application's manifest meta-data and turns selected entries into typed values for the
 * rest of the SDK. Every public getter fetches the Bundle through getMetaData, which queries
 * PackageManager afresh on each call and returns an empty Bundle instead of null, so a missing
 * entry falls through to the getter's default. getSDKType and getDomainType turn a case-sensitive
 * string entry into one of the integer SDK_TYPE constants, falling back to SDK_TYPE_YW for empty
 * or unrecognised text.
 */
package com.drametor.gamesdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class BundleUtils {

    /**
     * Channel codes returned by getSDKType and getDomainType; they are compared as plain ints, so
     * each must stay distinct, and this block runs contiguously from 0 to 32.
     */
    public static final int SDK_TYPE_YW = 0;
    public static final int SDK_TYPE_XS = 1;
    public static final int SDK_TYPE_TEST = 2;
    public static final int SDK_TYPE_HW = 3;
    public static final int SDK_TYPE_OPPO = 4;
    public static final int SDK_TYPE_VIVO = 5;
    public static final int SDK_TYPE_XIAOMI = 6;
    public static final int SDK_TYPE_4399 = 7;
    public static final int SDK_TYPE_YYB = 8;
    public static final int SDK_TYPE_DouYin = 9;
    public static final int SDK_TYPE_Bilibili = 10;
    public static final int SDK_TYPE_17SDK = 11;
    public static final int SDK_TYPE_JYGame = 12;
    public static final int SDK_TYPE_QSDK = 13;
    public static final int SDK_TYPE_BJE = 14;
    public static final int SDK_TYPE_TAP = 15;
    public static final int SDK_TYPE_HYBK = 16;
    public static final int SDK_TYPE_TAP_YW = 17;
    public static final int SDK_TYPE_TAP_XS = 18;
    public static final int SDK_TYPE_HYKB_YW = 19;
    public static final int SDK_TYPE_HYKB_XS = 20;
    public static final int SDK_TYPE_Nubia = 21;
    public static final int SDK_TYPE_MeiZu = 22;
    public static final int SDK_TYPE_CoolPad = 23;
    public static final int SDK_TYPE_LeiDian = 24;
    public static final int SDK_TYPE_Mumu = 25;
    public static final int SDK_TYPE_Lenovo = 26;
    public static final int SDK_TYPE_LeYuan233 = 27;
    public static final int SDK_TYPE_GuoPan = 28;
    public static final int SDK_TYPE_Quick = 29;
    public static final int SDK_TYPE_HeiSHa = 30;
    public static final int SDK_TYPE_HONOR = 31;
    public static final int SDK_TYPE_MangGuo = 32;

    /**
     * A second block of codes starting at 1000, kept apart from the 0–32 range above; getSDKType
     * maps keys such as "gp" to 1003.
     */
    public static final int SDK_TYPE_BingHu = 1000;
    public static final int SDK_TYPE_MuMaYi = 1001;
    public static final int SDK_TYPE_Xiao7 = 1002;
    public static final int SDK_TYPE_GooglePlay = 1003;
    public static final int SDK_TYPE_MoMoYu = 1004;
    public static final int SDK_TYPE_ShiZi = 1005;
    public static final int SDK_TYPE_BingHuo = 1006;
    public static final int SDK_TYPE_7723 = 1007;
    public static final int SDK_TYPE_3733 = 1008;
    public static final int SDK_TYPE_RRTV = 1009;
    public static final int SDK_TYPE_BaMen = 1010;
    public static final int SDK_TYPE_ChongChoong = 1011;
    public static final int SDK_TYPE_WuFan = 1012;

    /**
     * Returns the float under "ywxs_gv" as text, or null when the context is null, the key is
     * absent or the value is zero.
     */
    public static String getGv(Context context) {
        if (context == null) {
            return null;
        }

        Bundle bundle = getMetaData(context);
        if (bundle != null && bundle.containsKey("ywxs_gv")) {
            // Bundle.getFloat yields 0 when the stored value is not a Float, such as a manifest
            // entry the platform parsed as an integer, so such an entry also ends in null.
            float gv = bundle.getFloat("ywxs_gv");
            if (gv != 0) {
                // Concatenation uses Float.toString, so a stored 1.5 comes back as "1.5" and a
                // stored 2.0 as "2.0".
                return gv + "";
            }
        }

        return null;
    }

    /**
     * Only "yw", "xs", "test" and "bje" are recognised, matched case-sensitively; anything else,
     * including an absent key, gives SDK_TYPE_YW.
     */
    public static int getDomainType(Context context) {
        if (context == null) {
            return SDK_TYPE_YW;
        }
        // getMetaData never returns null, so getString is called directly; an absent key gives
        // null, which TextUtils.isEmpty treats like an empty value.
        String typeStr = getMetaData(context).getString("ywxs_domain_type");
        if (!TextUtils.isEmpty(typeStr)) {
            if ("yw".equals(typeStr)) {
                return SDK_TYPE_YW;
            } else if ("xs".equals(typeStr)) {
                return SDK_TYPE_XS;
            } else if ("test".equals(typeStr)) {
                return SDK_TYPE_TEST;
            } else if ("bje".equals(typeStr)) {
                return SDK_TYPE_BJE;
            }
        }
        return SDK_TYPE_YW;
    }

    /**
     * Bundle.getBoolean returns def both when the key is absent and when the entry is not a
     * Boolean, such as a value the platform stored as an integer.
     */
    public static boolean getMetaBoolValue(Context context, String key,
                                           boolean def) {
        if (context == null) {
            return def;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getBoolean(key, def);
        }
        return def;
    }

    /**
     * The GET_META_DATA flag is what makes PackageManager fill ApplicationInfo.metaData, which
     * stays null when the manifest declares no meta-data.
     */
    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            //必须判断bundle是否为空，不然会空指针
            if (ai != null && ai.metaData != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //不需要处理
        }
        // A fresh empty Bundle replaces missing meta-data or a failed lookup, so callers can chain
        // getters and receive their defaults.
        return new Bundle();
    }

    /**
     * Bundle.getInt returns def for an absent key or a non-Integer value; a manifest number with a
     * decimal point is stored as a Float and so also yields def.
     */
    public static int getMetaIntValue(Context context, String key, int def) {
        if (context == null) {
            return def;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getInt(key, def);
        }
        return def;
    }

    /**
     * Bundle.getString returns def when the key is absent or its value is not a String.
     */
    public static String getMetaStringValue(Context context, String key, String def) {
        if (context == null) {
            return def;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString(key, def);
        }
        return def;
    }

    /**
     * Returns the image name under "ywxs_splash_imaeg_name", defaulting to "yw_bg_splash" when
     * unset; a null context gives null rather than the default.
     */
    public static String getSplashImageName(Context context) {
        if (context == null) {
            return null;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString("ywxs_splash_imaeg_name", "yw_bg_splash");
        }
        return "";
    }

    /**
     * Same lookup as getSplashImageName for the second splash key, with the same "yw_bg_splash"
     * fallback.
     */
    public static String getSplash2ImageName(Context context) {
        if (context == null) {
            return null;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString("ywxs_splash2_imaeg_name", "yw_bg_splash");
        }
        return "";
    }

    /**
     * Returns the colour text exactly as stored, or "c#FFFFFF" when unset; no parsing happens
     * here.
     */
    public static String getSplash2ImageBackgroundColor(Context context) {
        if (context == null) {
            return null;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString("ywxs_splash2_imaeg_background_color", "c#FFFFFF");
        }
        return "";
    }

    /**
     * An unset key gives an empty string while a null context gives null, so callers must handle
     * both.
     */
    public static String getSplashJumpTo(Context context) {
        if (context == null) {
            return null;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString("ywxs_splash_jump_to_activity", "");
        }
        return "";
    }

    /**
     * Second-splash counterpart of getSplashJumpTo with the same empty-string and null rules.
     */
    public static String getSplash2JumpTo(Context context) {
        if (context == null) {
            return null;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString("ywxs_splash2_jump_to_activity", "");
        }
        return "";
    }


    /**
     * Compares "ywxs_sdk_type" exactly and case-sensitively; the first matching branch wins and
     * unmatched text keeps the initial SDK_TYPE_YW. For example "gp" gives 1003 and "m7723" gives
     * 1007, while "GP" or "tap" gives 0.
     */
    public static int getSDKType(Context context) {
        int type = SDK_TYPE_YW;

        if (context == null) {
            return type;
        }

        Bundle bundle = getMetaData(context);
        // An absent key leaves typeStr null, so the default code stands.
        String typeStr = bundle.getString("ywxs_sdk_type");
        if (!TextUtils.isEmpty(typeStr)) {
            if ("yw".equals(typeStr)) {
                type = SDK_TYPE_YW;
            } else if ("xs".equals(typeStr)) {
                type = SDK_TYPE_XS;
            } else if ("test".equals(typeStr)) {
                type = SDK_TYPE_TEST;
            } else if ("hw".equals(typeStr)) {
                type = SDK_TYPE_HW;
            } else if (("oppo").equals(typeStr)) {
                type = SDK_TYPE_OPPO;
            } else if (("vivo").equals(typeStr)) {
                type = SDK_TYPE_VIVO;
            } else if (("xiaomi").equals(typeStr)) {
                type = SDK_TYPE_XIAOMI;
            } else if (("box4399").equals(typeStr)) {
                type = SDK_TYPE_4399;
            } else if (("yyb").equals(typeStr)) {
                type = SDK_TYPE_YYB;
            } else if (("douyin").equals(typeStr)) {
                type = SDK_TYPE_DouYin;
            } else if (("bilibili").equals(typeStr)) {
                type = SDK_TYPE_Bilibili;
            } else if (("17sdk").equals(typeStr)) {
                type = SDK_TYPE_17SDK;
            } else if (
                    ("jy_game").equals(typeStr)) {
                type = SDK_TYPE_JYGame;
            } else if (("qsdk").equals(typeStr)) {
                type = SDK_TYPE_QSDK;
            } else if (("tap_yw").equals(typeStr)) {
                type = SDK_TYPE_TAP_YW;
            } else if (("tap_xs").equals(typeStr)) {
                type = SDK_TYPE_TAP_XS;
            } else if (("hykb_yw").equals(typeStr)) {
                type = SDK_TYPE_HYKB_YW;
            } else if (("hykb_xs").equals(typeStr)) {
                type = SDK_TYPE_HYKB_XS;
            } else if (("nubia").equals(typeStr)) {
                type = SDK_TYPE_Nubia;
            } else if (("meizu").equals(typeStr)) {
                type = SDK_TYPE_MeiZu;
            } else if (("coolpad").equals(typeStr)) {
                type = SDK_TYPE_CoolPad;
            } else if (("leidian").equals(typeStr)) {
                type = SDK_TYPE_LeiDian;
            } else if (("mumu").equals(typeStr)) {
                type = SDK_TYPE_Mumu;
            } else if (("lenovo").equals(typeStr)) {
                type = SDK_TYPE_Lenovo;
            } else if (("leyuan233").equals(typeStr)) {
                type = SDK_TYPE_LeYuan233;
            } else if (("guopan").equals(typeStr)) {
                type = SDK_TYPE_GuoPan;
            } else if (("quick").equals(typeStr)) {
                type = SDK_TYPE_Quick;
            } else if (("heisha").equals(typeStr)) {
                type = SDK_TYPE_HeiSHa;
            } else if (("honor").equals(typeStr)) {
                type = SDK_TYPE_HONOR;
            } else if (("mangguo").equals(typeStr)) {
                type = SDK_TYPE_MangGuo;
            } else if (("binghu").equals(typeStr)) {
                type = SDK_TYPE_BingHu;
            } else if (("mumayi").equals(typeStr)) {
                type = SDK_TYPE_MuMaYi;
            } else if (("xiao7").equals(typeStr)) {
                type = SDK_TYPE_Xiao7;
            } else if (("gp").equals(typeStr)) {
                type = SDK_TYPE_GooglePlay;
            } else if (("shizi").equals(typeStr)) {
                type = SDK_TYPE_ShiZi;
            } else if (("binghuo").equals(typeStr)) {
                type = SDK_TYPE_BingHuo;
            } else if (("m7723").equals(typeStr)) {
                type = SDK_TYPE_7723;
            } else if (("m3733").equals(typeStr)) {
                type = SDK_TYPE_3733;
            } else if (("rrtv").equals(typeStr)) {
                type = SDK_TYPE_RRTV;
            } else if (("bamen").equals(typeStr)) {
                type = SDK_TYPE_BaMen;
            } else if (("bamen").equals(typeStr)) {
                type = SDK_TYPE_BaMen;
            } else if (("chongchong").equals(typeStr)) {
                type = SDK_TYPE_ChongChoong;
            }
        }

        return type;
    }

    /**
     * Reads the int under "ywxs_channel_id", defaulting to 0 when it is absent or not stored as an
     * integer.
     */
    public static int getSDKChannelId(Context context) {
        Bundle bundle = getMetaData(context);
        return bundle.getInt("ywxs_channel_id", 0);
    }

    /**
     * Empty string when the key is unset, null for a null context.
     */
    public static String getPrivacyJumpTo(Context context) {
        if (context == null) {
            return null;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString("ywxs_privacy_jump_to_activity", "");
        }
        return "";
    }

    /**
     * First-splash counterpart of getSplash2ImageBackgroundColor with the same "c#FFFFFF" default.
     */
    public static String getSplashImageBackgroundColor(Context context) {
        if (context == null) {
            return null;
        }
        Bundle bundle = getMetaData(context);
        if (bundle != null) {
            return bundle.getString("ywxs_splash_imaeg_background_color", "c#FFFFFF");
        }
        return "";
    }

    /**
     * Logging is on only when the "openLog" entry equals the fixed string exactly; an absent key
     * gives null, and calling equals on the literal then returns false instead of throwing.
     */
    public static boolean isLog(Context context) {
        Bundle bundle = getMetaData(context);
        String s = bundle.getString("openLog");
        return "OPEN_LOG_KEY_PLACEHOLDER".equals(s);
    }
}
