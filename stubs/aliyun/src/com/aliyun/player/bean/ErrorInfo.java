// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player.bean;

public class ErrorInfo {
  private final String mMsg;

  public ErrorInfo(String msg) { mMsg = msg; }
  public String getMsg() { return mMsg; }
}
