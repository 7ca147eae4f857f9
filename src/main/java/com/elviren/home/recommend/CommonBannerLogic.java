/*
 * Fills a Banner from server banner entries: the image URLs go to a BannerImageAdapter with a
 * circle indicator. A click routes to a web page or a video detail, depending on the clicked
 * entry's landing type.
 */
package com.elviren.home.recommend;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.elviren.bean.BannerData;
import com.elviren.router.RouteUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CommonBannerLogic {

    public static void initBanner(Banner banner,List<BannerData> data, Context context, LifecycleOwner lifecycleOwner){
        List<String> bannerImageList = new ArrayList<>();

        // Null or empty data leaves the URL list empty, so the banner gets an adapter with no
        // items.
        if(data != null && data.size() > 0){
            // URLs are added in data order, so a banner position is also the index into data that
            // the click handler reads.
            for(int i =0 ;i < data.size(); i++){
                bannerImageList.add(data.get(i).imgUrl);
            }
        }

        // The banner is bound to lifecycleOwner's lifecycle.
        banner.setAdapter(new BannerImageAdapter(bannerImageList))
                .addBannerLifecycleObserver(lifecycleOwner)
                .setIndicator(new CircleIndicator(context))

                .setOnBannerListener(new OnBannerListener<String>() {
                    @Override
                    public void OnBannerClick(String imageUrl, int position) {
                        Log.d("banner", "position: " +position);
                        String landingType = data.get(position).landingType;

                        // LANDING_URL opens landingUrl in a web view and LANDING_VIDEO opens the
                        // detail for videoId; any other type does nothing.
                        switch (landingType) {
                            case "LANDING_URL":
                                RouteUtils.routeWebView(data.get(position).landingUrl);
                                break;
                            case "LANDING_VIDEO":
                                RouteUtils.routeDetail(data.get(position).videoId);
                                break;
                        }
                    }
                });

  }
}
