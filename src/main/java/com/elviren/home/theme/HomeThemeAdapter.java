/*
 * Feeds the theme page list. Row 0 is a banner and every later row is one theme block from the
 * response, so the block index is the position minus one. The banner holder is inflated once and
 * cached. Banner data may arrive before or after that holder exists, so initBanner runs from both
 * setBanner and binding and acts only once both are present. setResponse must be called before the
 * adapter is attached, because getItemCount reads the response.
 */
package com.elviren.home.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.bean.BannerData;
import com.elviren.bean.WdResponse;
import com.elviren.component.AdapterDataObserverProxy;
import com.elviren.home.R;
import com.elviren.home.recommend.CommonBannerLogic;
import com.elviren.home.theme.bean.HomeThemeBlock;
import com.youth.banner.Banner;

import java.util.List;

class HomeThemeAdapter extends RecyclerView.Adapter<HomeThemeBlockViewHolder> {
    private static final int VIEW_TYPE_BANNER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    private WdResponse<List<HomeThemeBlock>> mResponse;
    private BannerViewHolder mBannerViewHolder;
    private List<BannerData> mBanners;
    private final HomeThemeFragment homeThemeFragment;

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(new AdapterDataObserverProxy(observer));
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Unregisters the proxy that wraps this observer.
        super.unregisterAdapterDataObserver(new AdapterDataObserverProxy(observer));
    }

    public HomeThemeAdapter(HomeThemeFragment homeThemeFragment) {
        this.homeThemeFragment = homeThemeFragment;
    }

    @NonNull
    @Override
    public HomeThemeBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL) {
            return HomeThemeBlockViewHolder.instantiate(parent);
        }

        // The same cached holder is returned for every banner view type request.
        if (mBannerViewHolder == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
            mBannerViewHolder = new BannerViewHolder(view);
        }
        return mBannerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeThemeBlockViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            initBanner();
        } else {
            // For example, position 3 binds block 2.
            holder.bind(mResponse.mData.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 blocks give 6 rows, counting the banner.
        return mResponse.mData.size() + 1;
    }

    void setBanner(List<BannerData> bannerData) {
        // Null or empty data keeps any banner that was set earlier.
        if (bannerData == null || bannerData.size() == 0) {
            return;
        }
        mBanners = bannerData;
        initBanner();
    }

    private void initBanner() {
        if (mBannerViewHolder != null && mBanners != null) {
            CommonBannerLogic.initBanner(mBannerViewHolder.getBanner(), mBanners, homeThemeFragment.getContext(), homeThemeFragment);
        }
    }

    void setResponse(WdResponse<List<HomeThemeBlock>> response) {
        mResponse = response;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_BANNER : VIEW_TYPE_NORMAL;
    }

    private static class BannerViewHolder extends HomeThemeBlockViewHolder {
        private Banner mBanner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.home_recommend_banner);
        }

        public Banner getBanner() {
            return mBanner;
        }
    }
}
