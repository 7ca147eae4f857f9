// Stand-in for the Aliyun player SDK (not available here), with only the members the app calls.
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {
  private AliPlayerFactory() {}
  public static AliPlayer createAliPlayer(Context context) { return new AliPlayer(); }
}
