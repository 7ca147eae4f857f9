// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player.nativeclass;

public class TrackInfo {
  private final int mIndex;

  public TrackInfo(int index) { mIndex = index; }
  public int getIndex() { return mIndex; }

  @Override
  public String toString() {
    return "TrackInfo{index=" + mIndex + "}";
  }
}
