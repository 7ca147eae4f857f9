// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player.source;

public class VidSts {
  private String mVid;
  private String mAccessKeyId;
  private String mAccessKeySecret;
  private String mRegion;

  public void setVid(String vid) { mVid = vid; }
  public String getVid() { return mVid; }
  public void setAccessKeyId(String accessKeyId) { mAccessKeyId = accessKeyId; }
  public void setAccessKeySecret(String accessKeySecret) { mAccessKeySecret = accessKeySecret; }
  public void setRegion(String region) { mRegion = region; }
}
