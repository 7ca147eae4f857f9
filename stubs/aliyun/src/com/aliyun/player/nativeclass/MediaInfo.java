// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player.nativeclass;

import java.util.List;

public class MediaInfo {
  private final List<TrackInfo> mTrackInfos;

  public MediaInfo(List<TrackInfo> trackInfos) { mTrackInfos = trackInfos; }
  public List<TrackInfo> getTrackInfos() { return mTrackInfos; }
}
