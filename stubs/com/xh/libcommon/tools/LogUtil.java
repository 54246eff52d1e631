/* Stand-in for the XH host's log (com.xh.libcommon.tools), which can't be had here; it prints. */
package com.xh.libcommon.tools;

public class LogUtil {
    public static void openLog(String msg) {
        System.out.println("[XH log] " + msg);
    }
}
