// Stand-in for the Aliyun downloader SDK (not available here), with only the members the app calls.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;

import java.util.Collections;

/**
 * Downloads nothing; reports on the main looper as if it did. prepare(vid) posts onPrepared with a
 * media info of one TrackInfo (index 0). start() posts onDownloadingProgress 0, 25, 50, 75, 100,
 * one every {@link #PROGRESS_INTERVAL_MS}, then onProcessingProgress(100) and onCompletion in the
 * same step. Listeners are read when a callback runs. stop() and release() cancel pending posts.
 * start() does nothing before a track is selected or after release(). The error listener is stored
 * but never called.
 */
public class AliMediaDownloader {
  public static final int PROGRESS_STEP = 25;
  public static final long PROGRESS_INTERVAL_MS = 100;

  public interface OnPreparedListener { void onPrepared(MediaInfo mediaInfo); }

  public interface OnProgressListener {
    void onDownloadingProgress(int percent);

    void onProcessingProgress(int percent);
  }

  public interface OnCompletionListener { void onCompletion(); }
  public interface OnErrorListener { void onError(ErrorInfo errorInfo); }

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private OnPreparedListener mOnPreparedListener;
  private OnProgressListener mOnProgressListener;
  private OnCompletionListener mOnCompletionListener;
  private OnErrorListener mOnErrorListener;
  private String mSaveDir;
  private VidSts mSource;
  private int mSelectedIndex = -1;
  private boolean mReleased;

  AliMediaDownloader() {}

  public void setSaveDir(String dir) { mSaveDir = dir; }
  public String getSaveDir() { return mSaveDir; }

  public void prepare(VidSts vidSts) {
    mSource = vidSts;
    mHandler.post(() -> {
      if (mOnPreparedListener != null) {
        mOnPreparedListener.onPrepared(
            new MediaInfo(Collections.singletonList(new TrackInfo(0))));
      }
    });
  }

  public void updateSource(VidSts vidSts) { mSource = vidSts; }
  public void selectItem(int index) { mSelectedIndex = index; }
  public int getSelectedItem() { return mSelectedIndex; }
  public void start() {
    if (mSelectedIndex >= 0 && !mReleased) { postProgress(0, 0); }
  }

  private void postProgress(int percent, long delayMs) {
    mHandler.postDelayed(() -> {
      if (percent < 100) { postProgress(percent + PROGRESS_STEP, PROGRESS_INTERVAL_MS); }
      if (mOnProgressListener != null) { mOnProgressListener.onDownloadingProgress(percent); }
      if (percent >= 100) {
        if (mOnProgressListener != null) { mOnProgressListener.onProcessingProgress(100); }
        if (mOnCompletionListener != null) { mOnCompletionListener.onCompletion(); }
      }
    }, delayMs);
  }

  public void stop() { mHandler.removeCallbacksAndMessages(null); }
  public void release() {
    mReleased = true;
    mHandler.removeCallbacksAndMessages(null);
  }
  public void setOnPreparedListener(OnPreparedListener listener) { mOnPreparedListener = listener; }
  public void setOnProgressListener(OnProgressListener listener) { mOnProgressListener = listener; }
  public void setOnCompletionListener(OnCompletionListener listener) { mOnCompletionListener = listener; }
  public void setOnErrorListener(OnErrorListener listener) { mOnErrorListener = listener; }
}
