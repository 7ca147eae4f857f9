// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player.nativeclass;

/** Only stored; the stand-in caches nothing. */
public class CacheConfig {
  public boolean mEnable;
  public long mMaxDurationS;
  public String mDir;
  public int mMaxSizeMB;
}
