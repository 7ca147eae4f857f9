/*
 * Declares a video player that renders into a container, a TextureView or a SurfaceView. It is
 * driven through prepare, start, pause, seekTo and release, and reports preparation, state changes
 * and playback positions to its callers.
 */
package com.elviren.player;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import io.reactivex.Observable;

public interface WdPlayer {
  interface OnStateChangedListener {
    void onStateChanged(int newState);
  }

  interface OnPreparedListener {
    void onPrepared();
  }

  void setContainerView(ViewGroup containerView);

  void setTextureView(TextureView textureView);

  void setSurfaceView(SurfaceView surfaceView);

  void prepare();

  void start();

  void pause();

  void seekTo(long position);

  long getDuration();

  void setOnPreparedListener(OnPreparedListener listener);

  void registerOnStateChangedListener(OnStateChangedListener listener);

  void unregisterOnStateChangedListener(OnStateChangedListener listener);

  Observable<Long> observePositionUpdate();

  void release();
}
