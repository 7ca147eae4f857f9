// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player.bean;

public enum InfoCode {
  AutoPlayStart,
  CurrentPosition
}
