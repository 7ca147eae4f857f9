/*
 * Keeps one shared downloader for fetching a video by id into app-private storage and reports the
 * download's progress and result as observable streams. downloadVideo prepares the source; once it
 * is prepared, the first track is selected and the download starts. Progress values are pushed on
 * the UI thread into a static holder. getDownloadResult attaches the completion and error
 * listeners to the downloader that is current at call time, and each outcome replaces that
 * downloader with a fresh one.
 */
package com.elviren.utils;

import android.content.Context;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;

import io.reactivex.Observable;

import java.util.List;

/**
 * 单例模式
 * 加载视频工具类
 */
public class VideoPreloadManager {

    private static final String TAG = "PreloadVideoUtils";
    /**
     * Volatile so a thread passing the unsynchronized null check sees a fully constructed
     * instance.
     */
    private static volatile VideoPreloadManager sInstance;
    /**
     * Static, so every instance and every download writes to the same progress holder, starting at
     * 0.
     */
    private static final ObservableData<Integer> sProgress = new ObservableData<>(0);
    /**
     * Static like the progress holder and starts at false, so a false value alone does not show
     * that an error happened.
     */
    private static final ObservableData<Boolean> sIsDownloadSuccess = new ObservableData<>(false);
    private Context mContext;
    private AliMediaDownloader mDownloader;

    public static VideoPreloadManager getInstance(Context context) {
        if (sInstance == null) {
            //双重检查锁定
            synchronized (VideoPreloadManager.class) {
                if (sInstance == null) {
                    // The application context is stored, so the singleton does not keep the
                    // caller's activity alive.
                    sInstance = new VideoPreloadManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public VideoPreloadManager(Context context) {
        this.mContext = context;
        // The downloader is built once here and is replaced only after a download completes or
        // fails.
        this.mDownloader = createDownloader(context);

    }

    private static AliMediaDownloader createDownloader(Context context) {
        AliMediaDownloader downloader = AliDownloaderFactory.create(context);
        // Finished downloads go under the app's files directory, apart from the playback cache
        // folder.
        downloader.setSaveDir(getVideoDownloadDir(context));
        return downloader;
    }

    public static String getVideoPlayingCacheDir(Context context) {
        // For a files dir of /data/x/files this returns /data/x/files/video_cache.
        return context.getFilesDir().getAbsolutePath() + "/video_cache";
    }

    private static String getVideoDownloadDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/video_download";
    }

    //下载视频
    public Observable<Integer> downloadVideo(String vid) {
        VidSts vidSts = new VidSts();
        vidSts.setVid(vid);
        vidSts.setAccessKeyId("YOUR_ACCESS_KEY_ID");
        vidSts.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
        vidSts.setRegion("cn-shanghai");

        mDownloader.prepare(vidSts);

        mDownloader.setOnPreparedListener(mediaInfo -> {
            List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
            //默认选中第一条轨道
            mDownloader.selectItem(trackInfos.get(0).getIndex());
            Logger.i(TAG, "downloadVideo + " + trackInfos);
            // The download starts once prepared, with its track selected.
            mDownloader.updateSource(vidSts);
            mDownloader.start();
        });

        mDownloader.setOnProgressListener(new AliMediaDownloader.OnProgressListener() {
            @Override
            public void onDownloadingProgress(int percent) {
                Logger.i(TAG, "onDownloadingProgress + " + percent);
                // Listener callbacks may arrive off the main thread, so the value is set from the
                // UI thread.
                Utils.runOnUiThread(() -> sProgress.setValue(percent));
            }

            @Override
            public void onProcessingProgress(int percent) {
                // Processing progress is only logged and never reaches the progress stream.
                Logger.i(TAG, "onProcessingProgress + " + percent);
            }
        });

        return sProgress.observeOnMain();
    }

    /**
     * Completion and error reach the result stream only through the listeners set here. On either
     * outcome the downloader is stopped and released, and a new one takes its place for the next
     * download.
     */
    public Observable<Boolean> getDownloadResult() {
        mDownloader.setOnCompletionListener(() -> {
            Utils.runOnUiThread(() -> sIsDownloadSuccess.setValue(true));
            // Stops and releases the finished downloader, then builds a new one, so these
            // listeners are not set on the replacement.
            mDownloader.stop();
            mDownloader.release();
            mDownloader = createDownloader(mContext);
        });

        mDownloader.setOnErrorListener(errorInfo -> {
            Utils.runOnUiThread(() -> sIsDownloadSuccess.setValue(false));
            Logger.i(TAG, "onError + " + errorInfo.getMsg());
            mDownloader.stop();
            mDownloader.release();
            mDownloader = createDownloader(mContext);
        });

        return sIsDownloadSuccess.observeOnMain();
    }


}
