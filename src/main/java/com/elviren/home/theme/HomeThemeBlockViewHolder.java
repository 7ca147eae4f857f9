/*
 * Shows one theme block as a title over a horizontal list of its items. bind installs a new layout
 * manager and an anonymous adapter that reads the block passed in, so rebinding a recycled holder
 * replaces both. Each item cell loads a rounded cover, a count badge on a gradient pill background
 * and a title, and opens the item's detail page by video id when tapped. A tap on the block itself
 * routes to a fixed page. The adapter's banner holder extends this class through the protected
 * constructor.
 */
package com.elviren.home.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elviren.home.R;
import com.elviren.home.theme.bean.HomeThemeBlock;
import com.elviren.home.theme.bean.HomeThemeItem;
import com.elviren.router.RouteUtils;
import com.elviren.ui.DrawableCreator;
import com.elviren.ui.WdRadiusStyle;
import com.elviren.utils.CollectionUtils;
import com.elviren.utils.CommonUtils;

public class HomeThemeBlockViewHolder extends RecyclerView.ViewHolder {
    private final RecyclerView mRecyclerView;
    private final TextView mBlockTitle;

    public static HomeThemeBlockViewHolder instantiate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_home_theme, parent, false);
        return new HomeThemeBlockViewHolder(view);
    }

    protected HomeThemeBlockViewHolder(@NonNull View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.home_theme_block_recycler_view);
        mBlockTitle = itemView.findViewById(R.id.home_theme_block_title);
    }

    public void bind(HomeThemeBlock categoryBlock) {
        mBlockTitle.setText(categoryBlock.mBlockTitle);
        // An empty block gets its title only, with no inner list and no click listener.
        if (CollectionUtils.isEmpty(categoryBlock.mHomeCategoryItems)) {
            mRecyclerView.setAdapter(null);
            itemView.setOnClickListener(null);
            return;
        }
        // A new layout manager is set on each bind, and the list scrolls sideways.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter captures categoryBlock, so its count and items follow that block's list.
        mRecyclerView.setAdapter(new RecyclerView.Adapter<ItemViewHolder>() {
            @NonNull
            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_theme, parent, false);
                return new ItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                holder.bind(categoryBlock.mHomeCategoryItems.get(position));
            }

            @Override
            public int getItemCount() {
                return categoryBlock.mHomeCategoryItems.size();
            }
        });
        // The block click listener is set only when the block has items, which matches the cleared
        // case above.
        itemView.setOnClickListener(view -> {
            ARouter.getInstance().build("/home/doublecol").navigation();
        });
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * These constants are computed once when the class loads: 10 dp converted to pixels, and
         * the two gradient colours.
         */
        private static final int COVER_RADIUS = CommonUtils.dip2px(10f);
        private static final int START_COLOR = CommonUtils.color(R.color.tag_start_color);
        private static final int END_COLOR = CommonUtils.color(R.color.tag_end_color);

        private final ImageView mImageView;
        private final TextView mDanceCount;
        private final TextView mTitle;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.home_theme_item_cover);
            mDanceCount = itemView.findViewById(R.id.home_theme_item_dance_count);
            mTitle = itemView.findViewById(R.id.home_theme_item_title);
        }

        private void bind(HomeThemeItem item) {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
            // that fills the view.
            Glide.with(mImageView)
                    .load(item.mCoverUrl)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(COVER_RADIUS)))
                    .into(mImageView);
            // The count gets a fixed text suffix.
            mDanceCount.setText(item.mDanceCount + "次");
            mTitle.setText(item.mTitle);
            // A new background drawable is built on each bind.
            mDanceCount.setBackground(new DrawableCreator.Builder().setGradientColor(START_COLOR, END_COLOR)
                    .setCornersStyle(WdRadiusStyle.FULL)
                    .build());
            // The listener is replaced on every bind, so a recycled cell routes to the item it now
            // shows.
            itemView.setOnClickListener(v -> {
                RouteUtils.routeDetail(item.mVideoId);
            });
        }
    }
}
