/*
 * Wraps an AliPlayer for one video id and adapts it to WdPlayer. The constructor wires the data
 * source, a cache config and two SDK callbacks: position infos go to a PublishSubject, and state
 * changes fan out to registered listeners. Rendering goes either through a SurfaceView holder or
 * through a TextureView whose SurfaceTexture is captured once and kept, so the view can be
 * reattached without recreating the Surface. release tears down the player first, then the views,
 * surface and texture.
 */
package com.elviren.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidSts;
import com.elviren.utils.VideoPreloadManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class WdPlayerImpl implements WdPlayer {
  private final AliPlayer mPlayer;

  /**
   * A listener registered more than once is kept only once, as a set.
   */
  private final Set<OnStateChangedListener> mOnStateChangedListeners = new HashSet<>();

  private final PublishSubject<Long> mPositionSubject = PublishSubject.create();

  private ViewGroup mContainerView;

  private TextureView mTextureView;

  private Surface mSurface;

  private SurfaceTexture mSurfaceTexture;

  public WdPlayerImpl(Context context,String vid) {
    mPlayer = AliPlayerFactory.createAliPlayer(context);
    VidSts vidSts = new VidSts();
    vidSts.setVid(vid);
    vidSts.setAccessKeyId("YOUR_ACCESS_KEY_ID");
    vidSts.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
    vidSts.setRegion("cn-shanghai");
    mPlayer.setDataSource(vidSts);
    // Only CurrentPosition infos are forwarded; their extra value is the position handed to
    // observePositionUpdate subscribers.
    mPlayer.setOnInfoListener(infoBean -> {
      if (infoBean.getCode() == InfoCode.CurrentPosition) {
        mPositionSubject.onNext(infoBean.getExtraValue());
      }
    });
    mPlayer.setOnStateChangedListener(newState -> {
      // Iterates over a copy, so a listener may unregister itself or others during the callback
      // without breaking the loop.
      for (OnStateChangedListener l : new ArrayList<>(mOnStateChangedListeners)) {
        l.onStateChanged(newState);
      }
    });

    CacheConfig cacheConfig = new CacheConfig();
//开启缓存功能
    cacheConfig.mEnable = true;
//能够缓存的单个文件最大时长
    cacheConfig.mMaxDurationS = 1000;
//缓存目录的位置
    cacheConfig.mDir = VideoPreloadManager.getVideoPlayingCacheDir(context);
//缓存目录的最大大小
    cacheConfig.mMaxSizeMB = 400;
//设置缓存config
    mPlayer.setCacheConfig(cacheConfig);
  }

  /**
   * Gives callers the underlying SDK player directly.
   */
  public AliPlayer getPlayer() {
    return mPlayer;
  }

  @Override
  public void prepare() {
    mPlayer.prepare();
  }

  @Override
  public void start() {
    mPlayer.start();
  }

  @Override
  public void pause() {
    mPlayer.pause();
  }

  @Override
  public void seekTo(long position) {
    mPlayer.seekTo(position);
  }

  @Override
  public void setOnPreparedListener(OnPreparedListener listener) {
    mPlayer.setOnPreparedListener(() -> listener.onPrepared());
  }

  @Override
  public void registerOnStateChangedListener(OnStateChangedListener listener) {
    mOnStateChangedListeners.add(listener);
  }

  @Override
  public void unregisterOnStateChangedListener(OnStateChangedListener listener) {
    mOnStateChangedListeners.remove(listener);
  }

  @Override
  public Observable<Long> observePositionUpdate() {
    // hide() keeps callers from pushing values into the subject. Being a PublishSubject, it gives
    // subscribers only the positions emitted after they subscribe.
    return mPositionSubject.hide();
  }

  @Override
  public void release() {
    // The player is released before the surface it draws into.
    mPlayer.release();
    mOnStateChangedListeners.clear();
    if (mContainerView != null) {
      mContainerView.removeView(mTextureView);
      mContainerView = null;
    }
    if (mTextureView != null) {
      mTextureView.setSurfaceTextureListener(null);
      mTextureView = null;
    }
    if (mSurface != null) {
      mSurface.release();
      mSurface = null;
    }
    if (mSurfaceTexture != null) {
      mSurfaceTexture.release();
      mSurfaceTexture = null;
    }
  }

  @Override
  public void setContainerView(ViewGroup containerView) {
    // Allowed only once. The new TextureView is inserted at index 0, so it sits beneath the
    // container's existing children, and release removes it again.
    if (mContainerView != null) {
      throw new IllegalStateException("already set containerView");
    }

    TextureView textureView = new TextureView(containerView.getContext());
    containerView.addView(textureView, 0);
    setTextureView(textureView);
    mContainerView = containerView;
  }

  @Override
  public void setTextureView(TextureView textureView) {
    if (mTextureView != null) {
      throw new IllegalStateException("already set TextureView");
    }

    mTextureView = textureView;
    mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The first availability creates the Surface for the player. Later callbacks, after the
        // view was detached and reattached, put the saved texture back so playback keeps the same
        // surface.
        if (mSurfaceTexture == null) {
          mSurfaceTexture = surfaceTexture;
          mSurface = new Surface(surfaceTexture);
          mPlayer.setSurface(mSurface);
        } else {
          mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
      }

      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        // Asks the player to redraw after the view size changes.
        mPlayer.redraw();
      }

      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false keeps the TextureView from releasing the SurfaceTexture, so it can be
        // reused in onSurfaceTextureAvailable and is released in release() instead.
        return false;
      }

      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

      }
    });
  }

  @Override
  public void setSurfaceView(SurfaceView surfaceView) {
    // Renders through the holder directly and leaves the TextureView fields untouched, so release
    // does no view cleanup for this path.
    mPlayer.setDisplay(surfaceView.getHolder());
  }

  @Override
  public long getDuration() {
    return mPlayer.getDuration();
  }
}
