/* Stand-in for the XH host's toast (com.xh.libcommon.tools), which can't be had here; it prints. */
package com.xh.libcommon.tools;

public class ToastUitl {
    public static void showShort(String msg) {
        System.out.println("[XH toast] " + msg);
    }
}
