/*
 * Runs an AMap POI search for schools around one fixed coordinate and logs a randomly chosen hit.
 * When a search comes back with no POIs, the search radius is widened and the search runs again.
 * startPoiSearch builds a fresh query and search object on each call and registers a callback that
 * calls startPoiSearch again on an empty result. retryCount and radiusIndex carry the retry state
 * between those calls, and the first search starts from onCreate.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.RandomUtils;

public class ATestMapActivity_yueduiwangluo extends AppCompatActivity {

    private int retryCount = 0;
    /**
     * Static, so these are shared by every instance and replaced on each startPoiSearch call; only
     * the latest search object stays referenced.
     */
    private static PoiSearch.Query searchQuery;
    private static PoiSearch poiSearch;
    /**
     * Search-bound radii in metres, tried in order; radiusIndex selects the current one.
     */
    private int[] searchRadii = {3000, 5000, 10000};
    private int radiusIndex = 0;
    private int resultIndex;//随机结果 索引

    // 开始搜索地址
    private void startPoiSearch() {
        LatLng latLng = new LatLng(42.768244, 126.543506);
        searchQuery = new PoiSearch.Query("学校", "", "");
        searchQuery.setPageSize(40); // 设置每页最多返回多少条计算结果
        searchQuery.setPageNum(0); // 第一页
        searchQuery.setDistanceSort(true);
        searchQuery.setCityLimit(true);

        poiSearch = new PoiSearch(ZimChatApplication.getInstance(), searchQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(
                        latLng.latitude,
                        latLng.longitude),
                searchRadii[radiusIndex]));
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only result code 1000 is handled; any other code ends the chain with no retry
                // and no log entry.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getPois() != null &&
                            poiResult.getPois().size() > 0) {
                        // Passes bounds 0 and size − 1 to RandomUtils; with a full 40-item page
                        // that is 0 and 39.
                        resultIndex = RandomUtils.randomInt(0, poiResult.getPois().size() - 1);
                        final PoiItem item = poiResult.getPois().get(resultIndex);
                        Log.e("state_map", retryCount + "-----成功-----" + item.getTitle() + "---距离---" + searchRadii[radiusIndex]);
                        retryCount = 0;
                        resultIndex = 0;
                    } else {
                        Log.e("state_map", retryCount + "-----失败-----" + "距离---" + searchRadii[radiusIndex]);
                        // 按 3km -> 5km -> 10km 逐步扩大范围重试
                        if (retryCount > 2 || radiusIndex > 2) return;

                        try {
                            Thread.sleep(100); // 间隔100毫秒
                            retryCount++;
                            // Trace: at 3 km, three empty searches raise retryCount to 3, which
                            // resets it to 0 and moves radiusIndex to 1, so the next call searches
                            // 5 km. Each radius therefore gets three attempts.
                            if (retryCount > 2) { // 当前范围重试次数用完
                                retryCount = 0; // 重置重试次数
                                radiusIndex++; // 继续切换范围
                            }
                            startPoiSearch(); // 进行下一次请求
                        } catch (Exception ignored) {

                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int reCode) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atest_yueduiwangluo);

        startPoiSearch();
    }
}
