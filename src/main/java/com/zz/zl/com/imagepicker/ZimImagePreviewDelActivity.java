/*
 * Shows the base class's image pager with a visible delete button and keeps a page counter in step
 * with the selected page. Deleting asks for confirmation, then posts the photo's id to the server
 * in the background and removes the same index from both imageItems and photoList, so those two
 * lists must stay parallel. The back button and system back both return the remaining imageItems
 * to the caller as the activity result.
 */
package com.zz.zl.com.imagepicker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.PreferenceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ================================================
 * 图片预览Activity，可以删除图片
 * ================================================
 */
public class ZimImagePreviewDelActivity extends ZimImagePreviewBaseActivity implements View.OnClickListener {

    /**
     * Sends the delete request asynchronously through OkHttp's enqueue, so it does not block the
     * UI thread; the outcome is only logged, and callers get nothing back.
     */
    private void deletePhoto(long photoId) {
        OkHttpClient client = new OkHttpClient();
        // The token saved under "loginToken" is sent as the UTOKEN header of the request.
        String utoken = PreferenceUtils.getString(ZimChatApplication.getInstance(), "loginToken", "");

        FormBody.Builder paramBuilder = new FormBody.Builder();
		// The id goes out as the decimal string form field "photoid".
		paramBuilder.add("photoid", "" + photoId);
		FormBody body = paramBuilder.build();

		Request request = new Request.Builder().header("UTOKEN", utoken)
				.url("https://api.example/chatserver//api/user/photo/delete").post(body).build();
		// newBuilder().build() makes a client with the same settings as the one created above.
		Call call = client.newBuilder().build().newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The callback runs on OkHttp's worker thread, so nothing here touches views.
				Log.i("2021年7月1日", response.body().string());
			}

			@Override
			public void onFailure(Call call, IOException e) {
				Log.d("ZimImagePreviewDelActivity", "http request error");
			}
		});

    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("要删除这张照片吗？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int size;
                try {
                	// 调用接口删除照片
					long delPhotoId = photoList.get(currentPosition).getPhotoid();

					deletePhoto(delPhotoId);

                    // Both lists drop the same index so item i in imageItems still matches photo i
                    // in photoList.
                    imageItems.remove(currentPosition);
                    photoList.remove(currentPosition);
                    size = imageItems.size();
                    if (size > 0) {
                        pagerAdapter.setData(imageItems);
                        pagerAdapter.notifyDataSetChanged();
                        // Counter arguments are 1-based: deleting index 0 of 3 leaves 2 items and
                        // shows position 1 of 2.
                        countText.setText(getString(R.string.ip_preview_image_count, currentPosition + 1, imageItems.size()));
                    } else {
                        //没有图片啦, 返回上个页面
                        onBackPressed();
                    }
                } catch (Exception e) {
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView deleteBtn = findViewById(R.id.btn_del);
        deleteBtn.setOnClickListener(this);
        deleteBtn.setVisibility(View.VISIBLE);
        topBar.findViewById(R.id.btn_back).setOnClickListener(this);
        // For example, opening at index 0 with 4 images passes 1 and 4 to the format string.
        countText.setText(getString(R.string.ip_preview_image_count, currentPosition + 1, imageItems.size()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The delete dialog removes at currentPosition, so it has to follow the page the
                // user is viewing.
                currentPosition = position;
                countText.setText(getString(R.string.ip_preview_image_count, position + 1, imageItems.size()));
            }
        });

        // The bottom inset value is applied as the top bar's right padding, and a reset sets all
        // padding back to zero.
        InsetsHelper.attach(this, 2).setInsetsListener(new InsetsHelper.InsetsListener() {
            @Override public void onInsetsChanged(int top, int bottom) {
                topBar.setPadding(0, 0, bottom, 0);
            }

            @Override public void onInsetsReset(int sysUiVisibility) {
                topBar.setPadding(0, 0, 0, 0);
            }
        });
    }

    @Override
    public void toggleTopBar() {
        // Hiding clears the status bar tint with resource 0; showing restores the delete_album_top
        // color.
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            topBar.setVisibility(View.GONE);
            systemBar.setTintResource(0);
        } else {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
            topBar.setVisibility(View.VISIBLE);
            systemBar.setTintResource(R.color.delete_album_top);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The list goes back under "extra_image_items" with result code 1005, reflecting any
        // deletions made here.
        intent.putExtra("extra_image_items", imageItems);
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the view id selects the action.
        int id = v.getId();
        if (id == R.id.btn_del) {
            showDeleteDialog();

        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }
}
