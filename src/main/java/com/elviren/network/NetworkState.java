package com.elviren.network;

/**
 * The loading state of a paged list, posted through LiveData.
 */
public final class NetworkState {

    public static final NetworkState LOADING = new NetworkState("LOADING");
    public static final NetworkState LOADED = new NetworkState("LOADED");
    public static final NetworkState FAILED = new NetworkState("FAILED");

    private final String mName;

    private NetworkState(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
