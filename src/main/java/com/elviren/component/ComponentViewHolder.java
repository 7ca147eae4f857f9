/*
 * Row holder that owns at most one ComponentGroup at a time.
 */
package com.elviren.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * componentViewHolder
 **/
public class ComponentViewHolder extends RecyclerView.ViewHolder {
    private ComponentGroup mComponentGroup;

    public ComponentViewHolder(View itemView) {
        super(itemView);
    }

    void setComponentGroup(final ComponentGroup componentGroup) {
        mComponentGroup = componentGroup;
    }

    void bind() {
        if (mComponentGroup == null) {
            return;
        }

        mComponentGroup.bind();
    }

    void unbind() {
        if (mComponentGroup == null) {
            return;
        }

        mComponentGroup.unbind();
        // Dropping the group turns later unbind and bind calls into no-ops until a new group is
        // set.
        mComponentGroup = null;
    }
}
