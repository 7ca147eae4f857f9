// Stand-in for the Aliyun downloader SDK (not available here), with only the members the app calls.
package com.aliyun.downloader;

import android.content.Context;

public final class AliDownloaderFactory {
  private AliDownloaderFactory() {}
  public static AliMediaDownloader create(Context context) { return new AliMediaDownloader(); }
}
