package com.zz.zl.com.utils;

import android.app.Dialog;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.liulishuo.filedownloader.OooO00o_2;
import com.liulishuo.filedownloader.OooOOO;
import com.zz.zl.com.ui.app.ZimChatApplication;

public final class ApkDownloadListener extends OooOOO {
        final AppCompatActivity activity;
        final ApkUpdater updater;

        ApkDownloadListener(AppCompatActivity activity, ApkUpdater updater) {
            this.activity = activity;
            this.updater = updater;
        }

        private static final void dismissAndInstall(ApkUpdater updater, AppCompatActivity activity) {
            Dialog dialog = updater.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            ApkUpdater.startInstall(updater, activity);
        }

        private static final void dismissDialog(ApkUpdater updater) {
            Dialog dialog = updater.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        private static final void updateProgress(int soFarBytes, int totalBytes, ApkUpdater updater) {
            float progress = (float) soFarBytes / totalBytes * 100;

            Log.e(updater.getTag(), "progress" + "  soFarBytes:" + soFarBytes + " ");
            Log.e(updater.getTag(), "progress" + "  totalBytes:" + totalBytes + " ");

            ProgressBar progressBar = updater.getProgressBar();
            if (progressBar != null) {
                progressBar.setProgress((int) progress);
            }
        }

        private static final void dismissDialogOnFailure(ApkUpdater updater) {
            Dialog dialog = updater.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        private static final void showDialog(ApkUpdater updater) {
            Dialog dialog = updater.getDialog();
            if (dialog != null) {
                dialog.show();
            }
        }

    @Override
        protected void OooO0O0(OooO00o_2 task) {
            OooO0O0_2.OooO0OO(ZimChatApplication.getInstance(), "下载成功");
            // 下载完成后关闭dialog
            activity.runOnUiThread(() -> ApkDownloadListener.dismissAndInstall(updater, activity));
        }

    @Override
        protected void OooO0Oo(OooO00o_2 task, Throwable e) {
            // 下载失败关闭dialog
            AppCompatActivity activity = this.activity;
            activity.runOnUiThread(() -> ApkDownloadListener.dismissDialog(updater));
            e.printStackTrace();
        }

    @Override
        protected void OooO0o(OooO00o_2 task, int i, int i2) {
            Log.e("updater", "warn" + " + task");
        }

    @Override
        protected void OooO0oo(OooO00o_2 task, int i, int i2) {
            Log.e(updater.getTag(), "progress" + ":" + i / i2 + " ");

            // 更新进度
            activity.runOnUiThread(() -> ApkDownloadListener.updateProgress(i, i2 , updater));
        }

    @Override
        protected void OooOO0(OooO00o_2 task) {
            this.activity.runOnUiThread(() -> ApkDownloadListener.showDialog(updater));
            super.OooOO0(task);
        }

    @Override
        protected void OooOO0O(OooO00o_2 task) {
            // 错误后关闭dialog
            activity.runOnUiThread(() -> ApkDownloadListener.dismissDialogOnFailure(updater));

            OooO0O0_2.OooO0OO(ZimChatApplication.getInstance(), "下载失败");
        }

    @Override
        protected void OooO(OooO00o_2 task, Throwable ex, int i, int i2) {
        }

    @Override
        protected void OooO00o(OooO00o_2 task) {
        }

    @Override
        protected void OooO0OO(OooO00o_2 task, String etag, boolean fromBreakpoint, int soFarBytes, int totalBytes) {
        }

    @Override
        protected void OooO0oO(OooO00o_2 task, int soFarBytes, int totalBytes) {
        }
    }
