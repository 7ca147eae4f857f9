/*
 * Shows a two-column grid of videos for one of three lists, danced, liked or watched, chosen by
 * the type stored in the fragment arguments. init picks the matching data source and ViewModel,
 * builds a PersonalHomeGridPagedListAdapter and hands it each paged list the ViewModel's LiveData
 * emits.
 */
package com.dravoza.elviren.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravoza.elviren.R;
import com.dravoza.elviren.personal.activity.data.DancedDataSource;
import com.dravoza.elviren.personal.activity.data.DancedVideoModel;
import com.dravoza.elviren.personal.activity.data.LikedDataSource;
import com.dravoza.elviren.personal.activity.data.LikedVideoModel;
import com.dravoza.elviren.personal.activity.data.VideoListViewModel;
import com.dravoza.elviren.personal.activity.data.VideoListViewModelFactory;
import com.dravoza.elviren.personal.activity.data.WatchedDataSource;
import com.dravoza.elviren.personal.activity.data.WatchedVideoModel;
import com.dravoza.elviren.personal.base.BaseFragment;

public class PersonalGridFragment extends BaseFragment {
    /**
     * Type codes stored under the "type" argument; they differ from the activity's content codes,
     * where liked is 1 rather than 2.
     */
    public static final int DANCED = 1;
    public static final int LIKED = 2;
    public static final int WATCHED = 3;

    @BindView(R.id.recyclerview_personal_work)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_fragment_title)
    TextView mTvTitle;

    private VideoListViewModel mViewModel;
    private int mType;

    /**
     * type must be DANCED, LIKED or WATCHED. It is kept in the arguments, which a re-created
     * fragment gets back.
     */
    public PersonalGridFragment(int type) {
        mType = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    /**
     * The fragment manager uses this empty constructor when re-creating the fragment; init then
     * reads the type back from the arguments.
     */
    public PersonalGridFragment() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void init() {
        // Read from the arguments rather than the field, because a fragment re-created through the
        // empty constructor has mType at 0.
        mType = requireArguments().getInt("type");
        switch (mType) {
            case DANCED:
                mTvTitle.setText("最近跳过");
                // Scoped to the activity, so each model class is created once per activity and
                // then shared; the factory and its new data source only count on the first get for
                // that class.
                mViewModel = new ViewModelProvider(requireActivity(),
                        new VideoListViewModelFactory(new DancedDataSource()))
                        .get(DancedVideoModel.class);
                break;
            case LIKED:
                mTvTitle.setVisibility(View.GONE);
                mViewModel = new ViewModelProvider(requireActivity(),
                        new VideoListViewModelFactory(new LikedDataSource()))
                        .get(LikedVideoModel.class);
                break;
            case WATCHED:
                mTvTitle.setVisibility(View.GONE);
                mViewModel = new ViewModelProvider(requireActivity(),
                        new VideoListViewModelFactory(new WatchedDataSource()))
                        .get(WatchedVideoModel.class);
                break;
            default:
                break;
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final PersonalHomeGridPagedListAdapter personalHomeGridPagedListAdapter =
                new PersonalHomeGridPagedListAdapter(mType != DANCED);
        mRecyclerView.setAdapter(personalHomeGridPagedListAdapter);

        // With the fragment as owner, submitList receives each new paged list until the fragment
        // is destroyed.
        mViewModel.mPagedListLiveData.observe(this, personalHomeGridPagedListAdapter::submitList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
