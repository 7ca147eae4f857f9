/*
 * Source-only annotation grouping int player state constants, from UNKNOWN at -1 through ERROR at
 * 7.
 */
package com.elviren.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WdPlayerState {
  int UNKNOWN = -1;
  int IDLE = 0;
  int INITIALIZED = 1;
  int PREPARED = 2;
  int STARTED = 3;
  int PAUSED = 4;
  int STOPPED = 5;
  int COMPLETION = 6;
  int ERROR = 7;
}
