/*
 * Checks RecyclerHeaderFooterAdapter, which wraps a body adapter between header and footer views.
 * The item count is headers plus body plus footers, and each header or footer position has its own
 * view type, which creates a holder around that exact view. Body positions are shifted past the
 * headers. Body change notifications, and newly added headers and footers, reach observers at the
 * shifted positions.
 */
package com.elviren.widget.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerHeaderFooterAdapterTest {

    /**
     * A three-item body whose list the test edits directly before notifying.
     */
    private static class Body extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> mItems = new ArrayList<>(List.of("a", "b", "c"));

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    @Test
    public void headersBodyAndFootersTakeTheirPositions() {
        Body body = new Body();
        RecyclerHeaderFooterAdapter adapter = new RecyclerHeaderFooterAdapter(body);
        View header = new View(RuntimeEnvironment.getApplication());
        View footer = new View(RuntimeEnvironment.getApplication());
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        // One header, three body items and one footer give five.
        assertEquals(5, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type of a header or footer position creates a holder around that very view
        // rather than a new one.
        assertSame(header, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        assertSame(footer, adapter.onCreateViewHolder(parent, adapter.getItemViewType(4)).itemView);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        // Adapter position 2 is body position 1 after the single header, so the holder shows b.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("b", ((TextView) holder.itemView).getText().toString());
    }

    @Test
    public void changesAreForwardedShifted() {
        Body body = new Body();
        RecyclerHeaderFooterAdapter adapter = new RecyclerHeaderFooterAdapter(body);
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        List<String> seen = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                seen.add("insert " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                seen.add("remove " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                seen.add("move " + fromPosition + ">" + toPosition);
            }
        });
        // With two headers, a body insert at 3 is reported at 5, and a move from 0 to 2 as 2 to 4.
        body.mItems.add("d");
        body.notifyItemInserted(3);
        body.notifyItemMoved(0, 2);
        // Adding a footer is reported as an insert after two headers and four body items, at
        // position 6.
        adapter.addFooterView(new View(RuntimeEnvironment.getApplication()));
        // A third header goes after the existing two and is reported at 2; the body removal at 0
        // then shifts by three, to 3.
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        body.mItems.remove(0);
        body.notifyItemRemoved(0);
        assertEquals(List.of("insert 5+1", "move 2>4", "insert 6+1", "insert 2+1", "remove 3+1"), seen);
    }
}
