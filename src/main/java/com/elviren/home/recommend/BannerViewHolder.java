/*
 * Holds the recommend list's banner row, finding the Banner widget by id once at construction and
 * exposing it through getBanner.
 */
package com.elviren.home.recommend;

import android.view.View;

import androidx.annotation.NonNull;

import com.elviren.component.ComponentViewHolder;
import com.elviren.home.R;
import com.youth.banner.Banner;

public class BannerViewHolder extends ComponentViewHolder {

    private Banner mBanner;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        mBanner = itemView.findViewById(R.id.home_recommend_banner);

    }

    public Banner getBanner() {
        return mBanner;
    }
}
