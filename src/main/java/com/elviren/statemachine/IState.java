/*
 * One state of a message-driven state machine, with enter and exit hooks.
 */
package com.elviren.statemachine;

import android.os.Message;

public interface IState {

  boolean HANDLED = true;
  boolean NOT_HANDLED = false;

  void enter();

  void exit();

  boolean processMessage(Message msg);

  String getName();
}
