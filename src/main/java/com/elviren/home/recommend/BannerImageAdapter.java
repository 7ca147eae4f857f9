/*
 * Feeds a banner carousel with image URLs. Each page is an ImageView inflated from banner_image,
 * given rounded corners of 20 on Lollipop and newer, and filled by Glide.
 */
package com.elviren.home.recommend;

import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elviren.home.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageHolder> {

    public BannerImageAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This branch only runs from API 21, so older devices show square corners.
            BannerUtils.setBannerRound(imageView, 20.0F);
        }
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        // Both Glide caches are skipped, so every bind loads the image from its URL again; a
        // thumbnail request built from Color.alpha(0) runs alongside it.
        Glide.with(holder.itemView)
                .load(data)
                .thumbnail(Glide.with(holder.itemView).load(Color.alpha(0)))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }

}
