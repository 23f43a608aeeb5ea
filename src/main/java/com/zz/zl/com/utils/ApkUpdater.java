package com.zz.zl.com.utils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.trinea.android.common.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;

import java.io.File;
import java.util.List;

public final class ApkUpdater {

    private final String tag = "updater";
    // In the app's own files, where no other app can replace the package before it is installed.
    private String apkPath = ZimChatApplication.getInstance().getFilesDir().getPath() + "/jytvikxiaomi_fjdsml.apk";

    private String apkFilePath = apkPath + "xiaomi_fjdsml.apk";
    private final File apkFile = new File(apkFilePath);

    private Dialog dialog;

    private ProgressBar progressBar;

    private final void openInstallIntent(AppCompatActivity activity) {
        Uri apkUri = FileProvider.getUriForFile(ZimChatApplication.getInstance(), "com.jytvik.chat.fileProvider", apkFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须添加该 Flag

        activity.startActivity(intent);
        activity.finish();
    }

    public static final void startInstall(ApkUpdater updater, AppCompatActivity activity) {
        updater.installApk(activity);
    }

    private final void installApk(AppCompatActivity activity) {
        if (!apkFile.exists()) {
            Toast.makeText(ZimChatApplication.getInstance(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (apkFile != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(ZimChatApplication.getInstance(), "com.jytvik.chat.fileProvider", apkFile);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 关键：从非 Activity 的 Context 启动 Activity 必须加此 Flag

                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                    // 检查是否能安装未知来源
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean canInstall = ZimChatApplication.getInstance().getPackageManager().canRequestPackageInstalls();
                        if (!canInstall) {
                            openInstallIntent(activity);
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 关键：从非 Activity 的 Context 启动 Activity 必须加此 Flag
                }

                // 验证安装 Intent
                List<ResolveInfo> resolveInfos = ZimChatApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfos.size() > 0) {
                    ZimChatApplication.getInstance().startActivity(intent);
                    activity.finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public final void ensureDownloadDir() {
        File dir = new File(apkPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public final void downloadApk(String url, AppCompatActivity activity) {
        // 进度条弹出
        showProgressDialog(activity);

        if (url.length() == 0) {
            ToastUtils.show(ZimChatApplication.getInstance(), "下载失败");
            dialog.dismiss();
            return;
        }

        ensureDownloadDir();
        // 存在的apk文件需要删除
        if (apkFile.exists()) {
            apkFile.delete();
        }

        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url);
        downloadTask.setPath(apkFilePath, false);

        downloadTask.setListener(new ApkDownloadListener(activity, this));
        downloadTask.start();
    }

    public final Dialog getDialog() {
        return dialog;
    }

    public final String getTag() {
        return tag;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final void showProgressDialog(AppCompatActivity context) {
        // 创建Dialog
        dialog = new Dialog(context, R.style.DialogTheme);

        // 自定义布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_progressbar_keyuan, null);
        progressBar = dialogView.findViewById(R.id.progressbar);

        ImageView imageView = dialogView.findViewById(R.id.gifLoading);
        Glide.with(context).load(R.mipmap.loading).into(imageView);

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        dialog.show(); // 显示Dialog
    }
}
