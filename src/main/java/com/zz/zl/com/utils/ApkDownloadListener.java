package com.zz.zl.com.utils;

import android.app.Dialog;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import cn.trinea.android.common.util.ToastUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.zz.zl.com.ui.app.ZimChatApplication;

public final class ApkDownloadListener extends FileDownloadListener {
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
        protected void completed(BaseDownloadTask task) {
            ToastUtils.show(ZimChatApplication.getInstance(), "下载成功");
            // 下载完成后关闭dialog
            activity.runOnUiThread(() -> ApkDownloadListener.dismissAndInstall(updater, activity));
        }

    @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // 下载失败关闭dialog
            activity.runOnUiThread(() -> ApkDownloadListener.dismissDialog(updater));
            e.printStackTrace();
        }

    @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.e("updater", "warn" + " + task");
        }

    @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.e(updater.getTag(), "progress" + ":" + soFarBytes / totalBytes + " ");

            // 更新进度
            activity.runOnUiThread(() -> ApkDownloadListener.updateProgress(soFarBytes, totalBytes, updater));
        }

    @Override
        protected void started(BaseDownloadTask task) {
            activity.runOnUiThread(() -> ApkDownloadListener.showDialog(updater));
            super.started(task);
        }

    @Override
        protected void warn(BaseDownloadTask task) {
            // 错误后关闭dialog
            activity.runOnUiThread(() -> ApkDownloadListener.dismissDialogOnFailure(updater));

            ToastUtils.show(ZimChatApplication.getInstance(), "下载失败");
        }

    @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        }

    @Override
        protected void blockComplete(BaseDownloadTask task) {
        }

    @Override
        protected void connected(BaseDownloadTask task, String etag, boolean fromBreakpoint, int soFarBytes, int totalBytes) {
        }

    @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }
    }
