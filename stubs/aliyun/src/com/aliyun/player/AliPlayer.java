// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidSts;

/**
 * "Plays" every source as a video of {@link #DURATION_MS} (20 s) on the Android clock: callbacks are
 * posted to a main-looper Handler and the position follows SystemClock.uptimeMillis(), so advancing
 * Robolectric's paused main looper drives playback. Nothing is decoded or drawn.
 *
 * <p>While started, an InfoCode.CurrentPosition info carrying the position in ms is sent every
 * {@link #POSITION_INTERVAL_MS}; at the duration a last one with the duration is sent and the state
 * becomes {@link #COMPLETION}. State changes are reported only when the state actually changes.
 * After release() no callback is ever made.
 */
public class AliPlayer {
  /** Length of every video the stand-in plays. */
  public static final long DURATION_MS = 20_000;
  /** Period of CurrentPosition infos while playing. */
  public static final long POSITION_INTERVAL_MS = 100;

  // State ints as in the real SDK.
  public static final int IDLE = 0;
  public static final int INITIALIZED = 1;
  public static final int PREPARED = 2;
  public static final int STARTED = 3;
  public static final int PAUSED = 4;
  public static final int STOPPED = 5;
  public static final int COMPLETION = 6;
  public static final int ERROR = 7;

  public interface OnInfoListener { void onInfo(InfoBean infoBean); }
  public interface OnStateChangedListener { void onStateChanged(int newState); }
  public interface OnPreparedListener { void onPrepared(); }

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final Runnable mPrepareDone = this::onPrepareDone;
  private final Runnable mTick = this::tick;
  private OnInfoListener mOnInfoListener;
  private OnStateChangedListener mOnStateChangedListener;
  private OnPreparedListener mOnPreparedListener;
  private int mState = IDLE;
  private boolean mAutoPlay;
  private boolean mPrepared;
  private boolean mStartWhenPrepared;
  private boolean mReleased;
  /** The position; while started, the position at {@link #mStartUptime}. */
  private long mPosition;
  private long mStartUptime;

  AliPlayer() {}

  public void setDataSource(VidSts vidSts) {
    if (mState == IDLE) { setState(INITIALIZED); }
  }

  public void setOnInfoListener(OnInfoListener listener) { mOnInfoListener = listener; }
  public void setOnStateChangedListener(OnStateChangedListener listener) { mOnStateChangedListener = listener; }
  public void setOnPreparedListener(OnPreparedListener listener) { mOnPreparedListener = listener; }
  public void setCacheConfig(CacheConfig config) {}
  public void setAutoPlay(boolean autoPlay) { mAutoPlay = autoPlay; }
  public void setDisplay(SurfaceHolder holder) {}
  public void setSurface(Surface surface) {}
  public void redraw() {}

  /** Posts the prepared step: state PREPARED, OnPreparedListener, then start if auto-play is on. */
  public void prepare() {
    if (mReleased) { return; }
    mHandler.removeCallbacks(mPrepareDone);
    mHandler.post(mPrepareDone);
  }

  private void onPrepareDone() {
    mPrepared = true;
    mPosition = 0;
    setState(PREPARED);
    if (mOnPreparedListener != null) { mOnPreparedListener.onPrepared(); }
    if (mState == PREPARED && (mAutoPlay || mStartWhenPrepared)) {
      start();
      if (mAutoPlay) { sendInfo(InfoCode.AutoPlayStart, 0); }
    }
  }

  /** Before prepared, start() is remembered and takes effect once prepared. */
  public void start() {
    if (mReleased || mState == STARTED) { return; }
    if (mState != PREPARED && mState != PAUSED && mState != COMPLETION) {
      mStartWhenPrepared = true;
      return;
    }
    mStartWhenPrepared = false;
    if (mPosition >= DURATION_MS) { mPosition = 0; }
    mStartUptime = SystemClock.uptimeMillis();
    mHandler.postDelayed(mTick, POSITION_INTERVAL_MS);
    setState(STARTED);
  }

  private void tick() {
    long position = currentPosition();
    if (position >= DURATION_MS) {
      mPosition = DURATION_MS;
      sendInfo(InfoCode.CurrentPosition, DURATION_MS);
      if (mState == STARTED) { setState(COMPLETION); }
      return;
    }
    mHandler.postDelayed(mTick, POSITION_INTERVAL_MS);
    sendInfo(InfoCode.CurrentPosition, position);
  }

  public void pause() {
    mStartWhenPrepared = false;
    if (mReleased || mState != STARTED) { return; }
    mPosition = currentPosition();
    mHandler.removeCallbacks(mTick);
    setState(PAUSED);
  }

  /** Sets the position, clamped to [0, duration], and reports it at once. */
  public void seekTo(long positionMs) {
    if (mReleased) { return; }
    mPosition = Math.max(0, Math.min(DURATION_MS, positionMs));
    mStartUptime = SystemClock.uptimeMillis();
    sendInfo(InfoCode.CurrentPosition, mPosition);
  }

  public void stop() {
    if (mReleased) { return; }
    mHandler.removeCallbacks(mPrepareDone);
    mHandler.removeCallbacks(mTick);
    mStartWhenPrepared = false;
    mPosition = 0;
    setState(STOPPED);
  }

  public void release() {
    mReleased = true;
    mHandler.removeCallbacksAndMessages(null);
    mOnInfoListener = null;
    mOnStateChangedListener = null;
    mOnPreparedListener = null;
  }

  /** {@link #DURATION_MS} once prepared, 0 before. */
  public long getDuration() { return mPrepared ? DURATION_MS : 0; }

  private long currentPosition() {
    if (mState != STARTED) { return mPosition; }
    return Math.min(DURATION_MS, mPosition + SystemClock.uptimeMillis() - mStartUptime);
  }

  private void setState(int state) {
    if (mState == state) { return; }
    mState = state;
    if (mOnStateChangedListener != null) { mOnStateChangedListener.onStateChanged(state); }
  }

  private void sendInfo(InfoCode code, long value) {
    if (mOnInfoListener != null) { mOnInfoListener.onInfo(new InfoBean(code, value)); }
  }
}
