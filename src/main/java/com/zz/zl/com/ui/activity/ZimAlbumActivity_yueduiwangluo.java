/*
 * Shows the signed-in user's photo album in a two-column grid and lets the user preview, delete
 * and upload photos. A load fetches the list for the stored user id and rebuilds three lists in
 * the same order: the album beans, the picker items shown in the grid and the photo URLs. After
 * that, index i in each list refers to the same photo. Tapping a thumbnail opens a ViewPager
 * preview at that index. Long-pressing asks for confirmation and then deletes by photo id. The add
 * button opens the image picker, and each chosen path is uploaded as a multipart form. Every
 * delete or upload response triggers a fresh load, which keeps the three lists in step with the
 * server.
 */
package com.zz.zl.com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zz.zl.com.R;
import com.zz.zl.com.model.entity.ZimAlbumBean;
import com.zz.zl.com.ui.adapter.ZimGlideImageLoader;
import com.zz.zl.com.ui.adapter.ZimImagePickerAdapter;
import com.zz.zl.com.ui.adapter.GalleryPagerAdapter;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.dialog.ListDialog;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ZimAlbumActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built over selectedImages itself, so changing that list and then calling
     * notifyDataSetChanged is how the grid refreshes.
     */
    private ZimImagePickerAdapter adapter;
    /**
     * These are the grid items. After a load, position i here matches position i in albumBeans and
     * photoUrls.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private List<ZimAlbumBean> albumBeans = new ArrayList<>();
    /**
     * Caps how many images the picker may select. Before each launch the limit becomes the
     * remaining slots; for example, 8 - 3 shown = 5.
     */
    private int maxCount = 8;
    private List<String> photoUrls = new ArrayList<>();
    @BindView(R.id.vp)
    ViewPager mViewPager;
    /**
     * Posts the user id to the list endpoint. Only a JSON response with code 0 and a non-null data
     * field changes anything. Failures, empty bodies and non-JSON bodies leave the current grid as
     * it is. The lists are rebuilt inside runOnUiThread, so the adapter's backing list only
     * changes on the main thread.
     */
    private void loadPhotoList(){
        String userId = SpUtils.getString(getApplicationContext(), "userid","");
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userId);
        HttpClient.getInstance().sendRequest("http://api.example/chatserver//api/photo/list", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if(response != null && response.length() > 0 && JsonUtils.isJson(response)){
                    JSONObject res = JSON.parseObject(response);
                    int code = res.getInteger("code");
                    if(res.getString("data") != null && code == 0){
                        List<ZimAlbumBean> beans = JSON.parseArray(res.getString("data"), ZimAlbumBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // All three lists are cleared before refilling so their indexes
                                // stay aligned. An empty data array leaves the grid empty.
                                albumBeans.clear();
                                photoUrls.clear();
                                selectedImages.clear();
                                if(beans != null && beans.size() > 0){
                                    albumBeans.addAll(beans);

                                    if(albumBeans != null && albumBeans.size() > 0){
                                        for (int i = 0; i < albumBeans.size(); i ++){
                                            ImageItem item = new ImageItem();
                                            item.path = albumBeans.get(i).getPhotoUrl();
                                            selectedImages.add(item);
                                            photoUrls.add(albumBeans.get(i).getPhotoUrl());
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Sends the id as a decimal string. Any success callback triggers a reload, whatever the body
     * says, so the grid shows the server's state rather than removing the item locally.
     */
    private void deletePhoto(long photoId){
        Log.i("2021年7月1日", "deletePhoto: "+photoId);
        HashMap<String, String> params = new HashMap<>();
        params.put("photoid",photoId+"");
        HttpClient.getInstance().sendRequest("http://api.example/chatserver//api/user/photo/delete",params,new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                loadPhotoList();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Sets the picker to multi-select with no crop and no camera tile. The select limit set here
     * is overwritten in showPickerOptions before each launch.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ZimGlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxCount);
        imagePicker.setShowCamera(false);
    }

    /**
     * Collects the tapped thumbnail's screen position and size and hands them, with the URL array
     * and start index, to a GalleryPagerAdapter shown in the hidden ViewPager.
     */
    private void showImagePreview(ImageView v, List<String> imagesUrl, int curIndex) {
        // Screen position of the tapped thumbnail, used as the preview's start point
        int[] location = new int[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // On KitKat and later, the top of the visible display frame is added to the y
            // coordinate taken from getLocationOnScreen.
            int statusBarHeight = frame.top;
            v.getLocationOnScreen(location);
            location[1] += statusBarHeight;
        } else {
            v.getLocationOnScreen(location);
        }
        v.invalidate();
        int width = v.getWidth();
        int height = v.getHeight();

        mViewPager.setVisibility(View.VISIBLE);
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(this,
                imagesUrl.toArray(new String[imagesUrl.size()]), width, height, location[0], location[1], curIndex, true, mViewPager);
        mViewPager.setAdapter(galleryPagerAdapter);
        mViewPager.setCurrentItem(curIndex);
        // The offscreen limit equals the number of images, so every page is kept alive; five
        // photos give a limit of 5.
        mViewPager.setOffscreenPageLimit(imagesUrl.toArray(new String[imagesUrl.size()]).length);
    }

    /**
     * Builds a form with the file, userid and isDynamic "N", and sends the stored login token in
     * the UTOKEN header. The call is enqueued asynchronously on a new OkHttpClient per upload. Any
     * response, whatever its status, triggers loadPhotoList, which itself posts its list changes
     * to the UI thread.
     */
    private void uploadPhoto(String path){
        String userId = SpUtils.getString(getApplicationContext(), "userid","");
        OkHttpClient httpClient = new OkHttpClient();
        MultipartBody body;
        RequestBody requestBody;
        File file=new File(path);
        // The part's media type is taken from the string passed to MediaType.parse rather than
        // from the file's contents.
        requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        String filename = file.getName();
        body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", filename, requestBody)
                .addFormDataPart("userid", userId)
                .addFormDataPart("isDynamic", "N")
                .build();

        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(),"loginToken",""))
                .url("http://api.example/chatserver//api/album/upload")
                .post(body)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimAlbumActivity","获取用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and consumes the response body, so it can be read only once here.
                Log.d("2021年7月1日","result : "+response.body().string());
                loadPhotoList();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window unless
        // AppUtils.screenshotShow is set.
        if (!AppUtils.screenshotShow) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_album_yueduiwangluo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        AppUtils.setupActivity(this);
        // Binding has to follow setContentView, because recyclerView and mViewPager are looked up
        // in that layout.
        ButterKnife.bind(this);

        adapter = new ZimImagePickerAdapter(selectedImages);//这里传递需要显示的数据
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        initImagePicker();
        // The load starts only after the adapter exists, since its UI-thread callback calls
        // adapter.notifyDataSetChanged.
        loadPhotoList();
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is passed on as an index into albumBeans, which holds the photo id.
                showDeleteDialog(position);
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception from the preview, including the cast of the child view to
                // ImageView, is only logged, and no preview opens.
                try {
                    showImagePreview((ImageView) view, photoUrls, position);
                } catch (Exception e){
                    Log.i("2021年7月1日", "onItemClick: "+e);
                }
            }
        });
    }

    private ListDialog showListDialog(ListDialog.OnItemSelectListener listener, List<String> items) {

        ListDialog dialog = new ListDialog(this, R.style.transparentFrameWindowStyle,
                listener, items);
        // A dialog is not shown on a finishing activity, where adding its window can fail. The
        // dialog is still returned.
        if (!isFinishing())
            dialog.show();
        return dialog;
    }

    private void showDeleteDialog(int position){
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View deleteView = LayoutInflater.from(this).inflate(R.layout.dialog_focuse_yueduiwangluo, null);
        deleteView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(deleteView);
        dialog.show();
        deleteView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        deleteView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the dialog opened. The bean is looked up at
                // confirm time, from albumBeans as it stands then.
                long photoId = albumBeans.get(position).getPhotoid();
                deletePhoto(photoId);
                dialog.dismiss();
            }
        });
    }

    public void showPickerOptions() {
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册");
        showListDialog(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 opens the picker straight into the camera through the "TAKE" extra, and
                // item 1 opens the gallery grid. Both use request code 100 and limit the picker to
                // the remaining slots.
                switch (position){
                    case 0:
                        ImagePicker.getInstance().setSelectLimit(maxCount - selectedImages.size());
                        Intent intent = new Intent(ZimAlbumActivity_yueduiwangluo.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);  //是否是直接打开相机
                        startActivityForResult(intent, 100);
                        break;
                    case 1:
                        ImagePicker.getInstance().setSelectLimit(maxCount - selectedImages.size());
                        Intent i = new Intent(ZimAlbumActivity_yueduiwangluo.this, ImageGridActivity.class);
                        startActivityForResult(i, 100);
                        break;
                }
            }
        }, items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1004 with request 100 carries the picked items. Each path is uploaded separately,
        // so three images produce three uploads and three reloads.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null){
                    for (ImageItem item : images){
                        Log.d("2021年7月1日","images path : "+item.path);
                        uploadPhoto(item.path);
                    }
                }
            }
        } else if (resultCode == 1005) {
            // Result 1005 with request 101 replaces the grid items directly with the returned
            // list, without contacting the server, and leaves albumBeans and photoUrls unchanged.
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                Log.d("ZimAlbumActivity","images size -2: "+images.size());
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * ButterKnife routes clicks on the back button and the add button to this method.
     */
    @OnClick({R.id.back, R.id.photo_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.photo_add:
                showPickerOptions();
                break;
        }
    }
}
