/*
 * ButterKnife binding for PersonalGridFragment: the constructor finds the grid RecyclerView and
 * the title text view in the fragment's root view, and unbind clears both; no click handlers are
 * wired.
 */
package com.dravoza.elviren.personal.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravoza.elviren.R;

public class PersonalGridFragment_ViewBinding implements Unbinder {
  private PersonalGridFragment target;

  public PersonalGridFragment_ViewBinding(PersonalGridFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_personal_work, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalGridFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
  }
}
