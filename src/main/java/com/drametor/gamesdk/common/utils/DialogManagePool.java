/*
 * Lazy singleton holding at most one ProgressDialog; every show first dismisses the previous one,
 * and each dismiss clears the field.
 */
package com.drametor.gamesdk.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The SDK's loading dialog, shown while a login or an order waits; one at a time.
 */
public class DialogManagePool {
    private static volatile DialogManagePool INSTANCE;

    private ProgressDialog mLoadingDialog;

    public static DialogManagePool getInstance() {
        if (INSTANCE == null) {
            synchronized (DialogManagePool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DialogManagePool();
                }
            }
        }
        return INSTANCE;
    }

    public void showLoadingDialog(Activity activity) {
        // Dismissing first means a show with a null or finishing activity still removes the old
        // dialog and leaves none.
        dismissLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setMessage("加载中...");
        // Not cancelable, so the back key does not close it; only dismissLoadingDialog does.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
