/*
 * Fills the recommendation grid. doBindView attaches a two-column adapter and links it to a paged
 * list held by a ViewModel. Each list the ViewModel publishes is passed to the adapter, which
 * diffs it against the current one. onBind adds nothing of its own.
 */
package com.elviren.dance.result.component;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elviren.component.Component;
import com.elviren.dance.R;
import com.elviren.dance.result.DanceResultRecommendAdapter;
import com.elviren.dance.result.data.RecommendPagedViewModel;

public class RecommendListComponent extends Component {

  private RecyclerView mRecyclerView;
  private RecommendPagedViewModel mViewModel;

  @Override protected void doBindView() {
    super.doBindView();
    mRecyclerView = bindView(R.id.result_recommend_list);
    DanceResultRecommendAdapter adapter = new DanceResultRecommendAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    // The ViewModel is scoped to the activity, so the same instance comes back for that activity.
    // NewInstanceFactory can only build it through a no-argument constructor.
    mViewModel = new ViewModelProvider((ViewModelStoreOwner) getActivity(), new ViewModelProvider.NewInstanceFactory()).get(RecommendPagedViewModel.class);
    // The observer is tied to the activity's lifecycle, so it gets lists only while the activity
    // is active and is removed when it is destroyed.
    mViewModel.mPagedListLiveData.observe((LifecycleOwner)getActivity(), adapter::submitList);
  }

  @Override protected void onBind() {
    super.onBind();
  }
}
