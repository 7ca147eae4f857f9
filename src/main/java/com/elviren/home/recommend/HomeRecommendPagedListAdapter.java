/*
 * Feeds a RecyclerView with one banner row at position 0 followed by paged VideoFeed cards, so
 * each position after the banner maps to feed index position minus one. Feed cards are
 * ComponentViewHolder instances clipped to rounded corners, and their content comes from the
 * components added in buildComponents, which read the play view model and fragment by key. The
 * banner holder is built once and reused, and setBanner fills it through CommonBannerLogic.
 * Observers registered on the adapter are wrapped in AdapterDataObserverProxy before they reach
 * the base class.
 */
package com.elviren.home.recommend;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.bean.BannerData;
import com.elviren.bean.VideoFeed;
import com.elviren.component.AdapterDataObserverProxy;
import com.elviren.component.ComponentGroup;
import com.elviren.component.ComponentPagedListAdapter;
import com.elviren.component.ComponentViewHolder;
import com.elviren.home.R;
import com.elviren.home.recommend.components.HomeRecommendLikeComponent;
import com.elviren.home.recommend.components.HomeRecommendShareComponent;
import com.elviren.home.recommend.components.HomeRecommendUiComponent;
import com.elviren.home.recommend.player.HomeRecommendPlayComponent;
import com.elviren.utils.CommonUtils;
import com.elviren.utils.TextUtils;

import java.util.List;

public class HomeRecommendPagedListAdapter extends ComponentPagedListAdapter<VideoFeed> {
    /**
     * Ten dp converted to pixels once, when the class loads, and used as the corner radius of
     * every feed card.
     */
    private static final int CARD_CORNER_RADIUS = CommonUtils.dip2px(10f);

    private static final int VIEW_TYPE_BANNER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    private final HomeRecommendPlayViewModel mPlayViewModel;
    private final Fragment mFragment;
    private List<BannerData> mBanners;

    private BannerViewHolder mBannerViewHolder;

    public HomeRecommendPagedListAdapter(Fragment fragment, HomeRecommendPlayViewModel playViewModel) {
        // Items match by video id, but contents match only when the very same object is kept. A
        // feed replaced by a new instance with the same id is therefore treated as changed and
        // rebound, while edits made in place to a kept instance are not reported by the diff.
        super(new DiffUtil.ItemCallback<VideoFeed>() {
            @Override
            public boolean areItemsTheSame(@NonNull VideoFeed oldItem, @NonNull VideoFeed newItem) {
                return TextUtils.equals(oldItem.mVideoId, newItem.mVideoId);
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(@NonNull VideoFeed oldItem, @NonNull VideoFeed newItem) {
                return oldItem == newItem;
            }
        });
        this.mPlayViewModel = playViewModel;
        this.mFragment = fragment;
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(new AdapterDataObserverProxy(observer));
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Unregisters the proxy that wraps this observer.
        super.unregisterAdapterDataObserver(new AdapterDataObserverProxy(observer));
    }

    void setBanner(List<BannerData> banners) {
        // Null or empty lists are ignored, and the previous banners stay shown. mBannerViewHolder
        // is used directly, so this must run after onCreateViewHolder has created the banner row.
        if (banners != null && banners.size() != 0) {
            this.mBanners = banners;
            CommonBannerLogic.initBanner(mBannerViewHolder.getBanner(), mBanners, mFragment.getContext(), mFragment);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the banner row: with 20 loaded feeds the adapter reports 21 items.
        return super.getItemCount() + 1;
    }

    @NonNull
    @Override
    public ComponentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BANNER) {
            // Only one banner holder is ever built; later requests for the banner type get the
            // same instance back.
            if (mBannerViewHolder == null) {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
                mBannerViewHolder = new BannerViewHolder(root);
            }
            return mBannerViewHolder;
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend, parent, false);
            root.setClipToOutline(true);
            // The outline is computed from the view's current size, so the rounded clip follows
            // the card's width and height.
            root.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CARD_CORNER_RADIUS);
                }
            });
            return new ComponentViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ComponentViewHolder holder, int position) {
        // The banner holder is skipped here because setBanner fills it, and feed rows shift by
        // one: position 3 binds feed index 2.
        if (!(holder instanceof BannerViewHolder)) {
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    protected void buildComponents(@NonNull ComponentGroup group) {
        // The play view model and the fragment are published under string keys for the components
        // to read, and the components are added in this order.
        group.provide("PLAY_VIEW_MODEL", mPlayViewModel)
                .provide("FRAGMENT", mFragment)
                .add(new HomeRecommendUiComponent())
                .add(new HomeRecommendLikeComponent())
                .add(new HomeRecommendPlayComponent())
                .add(new HomeRecommendShareComponent());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_BANNER;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }
}
