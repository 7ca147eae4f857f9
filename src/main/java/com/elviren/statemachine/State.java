package com.elviren.statemachine;

import android.os.Message;

/**
 * Base state of a {@link StateMachine}: enter and exit do nothing, and no message is handled.
 */
public class State implements IState {

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean processMessage(Message msg) {
        return NOT_HANDLED;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
