/*
 * Every task posted by start and sendMessage runs one at a time on the given looper's thread. That
 * thread orders the first enter, each message and each exit and enter pair. Subclasses add states
 * and pick the initial one before start(). After each message, any transition that was asked for
 * is carried out.
 */
package com.elviren.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * A flat state machine on a Looper: messages go to the current state, and a transitionTo asked
 * for while a message is processed runs after it, exiting the current state and entering the new
 * one. Nothing runs before start() or after quit().
 */
public class StateMachine {

    private final String mName;
    private final Handler mHandler;
    private final Set<State> mStates = new HashSet<>();
    private State mInitialState;
    private State mCurrentState;
    /**
     * The destination asked for by transitionTo, kept until performTransitions runs it. It is null
     * when no transition is pending. A second request before that point replaces the first.
     */
    private State mDestState;
    private boolean mQuit;

    protected StateMachine(String name, Looper looper) {
        mName = name;
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    public final void addState(State state) {
        mStates.add(state);
    }

    public final void setInitialState(State initialState) {
        mInitialState = initialState;
    }

    public final void transitionTo(IState destState) {
        // State inherits Object's equals, so only an instance passed to addState gets through.
        // That keeps the cast below valid.
        if (!mStates.contains(destState)) {
            throw new IllegalArgumentException("state not added: " + destState.getName());
        }
        mDestState = (State) destState;
    }

    public final Handler getHandler() {
        return mHandler;
    }

    public void start() {
        if (mInitialState == null) {
            throw new IllegalStateException(mName + ": no initial state");
        }
        mHandler.post(() -> {
            // Makes a repeated start() a no-op once a state is current, and makes a start() after
            // quit() do nothing.
            if (mQuit || mCurrentState != null) {
                return;
            }
            mCurrentState = mInitialState;
            mCurrentState.enter();
            // Lets the initial state's enter() call transitionTo and have the transition run
            // straight away.
            performTransitions();
        });
    }

    public void sendMessage(int what) {
        mHandler.sendMessage(mHandler.obtainMessage(what));
    }

    public void quit() {
        mQuit = true;
        // Drops pending messages and a start that has not run yet. A message already being
        // processed still finishes, and its transitions still run.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void processMessage(Message msg) {
        if (mQuit || mCurrentState == null) {
            return;
        }
        // An unhandled message is only logged. There is no parent state to pass it on to.
        if (!mCurrentState.processMessage(msg)) {
            Log.w(mName, mCurrentState.getName() + " did not handle message " + msg.what);
        }
        performTransitions();
    }

    private void performTransitions() {
        // This is a loop because enter() may itself ask for a transition. For example, going A to
        // B, where B's enter asks for C, runs A.exit, B.enter, B.exit, C.enter in that order.
        while (mDestState != null) {
            State dest = mDestState;
            mDestState = null;
            mCurrentState.exit();
            mCurrentState = dest;
            mCurrentState.enter();
        }
    }
}
