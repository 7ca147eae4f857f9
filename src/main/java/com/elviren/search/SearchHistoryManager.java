/*
 * Keeps a most-recent-first list of at most 15 search keywords in a persisted SpVariable and
 * notifies registered listeners after each change. One instance per process is created lazily
 * using double-checked locking. getHistory returns copies, while addHistory and clearHistory write
 * the whole list back before notifying.
 */
package com.elviren.search;

import com.google.gson.reflect.TypeToken;
import com.elviren.utils.SpVariable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchHistoryManager {
    /**
     * volatile makes the double-checked lazy init publish a fully constructed instance.
     */
    private static volatile SearchHistoryManager sInstance;
    private static final int HISTORY_MAX = 15;

    /**
     * The anonymous TypeToken subclass keeps the generic List<String> type, so the stored value is
     * read back as a list of strings.
     */
    private static final Type HISTORY_TYPE = new TypeToken<List<String>>() {
    }.getType();
    private final SpVariable<List<String>> mHistoryListSp = SpVariable.ofObject("com.elviren.search.history", HISTORY_TYPE);
    /**
     * The listener set is a HashSet, so a listener registered twice is still notified once per
     * change.
     */
    private final Set<HistoryListener> mHistoryListeners = new HashSet<>();

    public static SearchHistoryManager getInstance() {
        if (null == sInstance) {
            synchronized (SearchHistoryManager.class) {
                if (null == sInstance) {
                    sInstance = new SearchHistoryManager();
                }
            }
        }
        return sInstance;
    }

    public List<String> getHistory() {
        final List<String> list = mHistoryListSp.get(null);
        // Returns a copy, or an empty list when nothing is stored, so callers can modify the
        // result without touching the stored value.
        return null == list ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void registerListener(final HistoryListener listener) {
        mHistoryListeners.add(listener);
    }

    public void unregisterListener(final HistoryListener listener) {
        mHistoryListeners.remove(listener);
    }

    public void clearHistory() {
        // Stores null, which getHistory then reads back as an empty list.
        mHistoryListSp.set(null);
        notifyUpdate();
    }

    public void addHistory(final String keyword) {
        List<String> list = mHistoryListSp.get(null);
        if (null == list) {
            list = new ArrayList<>(1);
        }

        // Removing the keyword first moves a repeat to the front instead of duplicating it; for
        // example, [b, a, c] plus "a" becomes [a, b, c].
        list.remove(keyword);
        list.add(0, keyword);
        // Trims from the tail, dropping the oldest entries; with 15 stored and a new keyword
        // added, the 16th entry is removed.
        while (list.size() > HISTORY_MAX) {
            list.remove(list.size() - 1);
        }

        mHistoryListSp.set(list);
        notifyUpdate();
    }

    private void notifyUpdate() {
        for (final HistoryListener listener : mHistoryListeners) {
            listener.onUpdate();
        }
    }

    public interface HistoryListener {
        void onUpdate();
    }
}
