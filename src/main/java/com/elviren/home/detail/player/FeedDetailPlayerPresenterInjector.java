/*
 * Fills a FeedDetailPlayerPresenter's ACTIVITY and FEED fields from the accessor wrapper. It
 * throws IllegalArgumentException when either lookup is null, rather than leaving that field
 * unset.
 */
package com.elviren.home.detail.player;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.elviren.bean.VideoFeed;
import com.elviren.di.inject.Injector;
import com.elviren.di.provider.AccessorWrapper;

public final class FeedDetailPlayerPresenterInjector
        implements Injector<FeedDetailPlayerPresenter> {

  @Override
  public final void inject(FeedDetailPlayerPresenter host, AccessorWrapper wrapper) {
    RxAppCompatActivity rxAppCompatActivity = wrapper.fetch("ACTIVITY");
    if (rxAppCompatActivity == null) {
        throw new IllegalArgumentException("mActivity不能为空!");
    }
    host.mActivity = rxAppCompatActivity;

    VideoFeed videoFeed = wrapper.fetch("FEED");
    if (videoFeed == null) {
        throw new IllegalArgumentException("mFeed不能为空!");
    }
    host.mFeed = videoFeed;
  }

  /**
   * Does nothing, so the injected references stay on the host after reset.
   */
  @Override
  public final void reset(FeedDetailPlayerPresenter obj) {
  }
}
