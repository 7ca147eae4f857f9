/*
 * Models the game flow as five states on the main looper: idle, prepare, play, pause and end.
 * Messages from the control component move it between states. Each state entry, and each exit from
 * prepare, is announced to all registered callbacks through one dispatcher. Resume and restart
 * both return to prepare, so play always restarts after a countdown; end handles no messages
 * itself.
 */
package com.dravoza.elviren.dancegame.component.control;

import android.os.Looper;
import android.os.Message;

import com.elviren.statemachine.State;
import com.elviren.statemachine.StateMachine;

public class DanceGameStateMachine extends StateMachine {

    private static final String TAG = "DanceGameStateMachine";

    /**
     * Message codes are distinct small ints that each state compares against Message.what.
     */
    public static final int MSG_GAME_START = 0;
    public static final int MSG_READY = 1;
    public static final int MSG_GAME_END = 2;
    public static final int MSG_GAME_PAUSE = 3;
    public static final int MSG_GAME_RESUME = 4;
    public static final int MSG_GAME_RESTART = 5;

    private final DanceGameCallbackDispatcher mDispatcher = new DanceGameCallbackDispatcher();

    private final IdleState mIdleState = new IdleState();
    private final PrepareState mPrepareState = new PrepareState();
    private final PlayState mPlayState = new PlayState();
    private final PauseState mPauseState = new PauseState();
    private final EndState mEndState = new EndState();

    public DanceGameStateMachine() {
        // Passing the main looper means message handling and every callback run on the main
        // thread, where the control component touches views.
        super(TAG, Looper.getMainLooper());

        addState(mIdleState);
        addState(mPrepareState);
        addState(mPlayState);
        addState(mPauseState);
        addState(mEndState);

        setInitialState(mIdleState);
    }

    public void release() {
        mDispatcher.release();
        // Removing all handler callbacks and messages before quit discards queued messages, so
        // nothing arrives after release.
        getHandler().removeCallbacksAndMessages(null);
        quit();
    }

    public void registerCallback(DanceGameCallback callback) {
        mDispatcher.registerCallback(callback);
    }

    public void unregisterCallback(DanceGameCallback callback) {
        mDispatcher.unregisterCallback(callback);
    }

    private class IdleState extends State {
        @Override
        public void enter() {
            super.enter();
            mDispatcher.onIdle();
        }

        @Override
        public boolean processMessage(Message message) {
            if (message.what == MSG_GAME_START) {
                transitionTo(mPrepareState);
                return true;
            }
            // Messages a state does not handle are left to the base State implementation.
            return super.processMessage(message);
        }
    }

    private class PrepareState extends State {
        @Override
        public void enter() {
            super.enter();
            mDispatcher.onPrepare();
        }

        @Override
        public boolean processMessage(Message message) {
            if (message.what == MSG_READY) {
                transitionTo(mPlayState);
                return true;
            }

            // A pause during the countdown goes straight to pause; exit then stops the countdown,
            // so resuming replays it from the start.
            if (message.what == MSG_GAME_PAUSE) {
                transitionTo(mPauseState);
                return true;
            }
            return super.processMessage(message);
        }

        @Override
        public void exit() {
            super.exit();
            // Called on every exit from prepare, whether to play or to pause.
            mDispatcher.exitPrepare();
        }
    }

    private class PlayState extends State {
        @Override
        public void enter() {
            super.enter();
            mDispatcher.onPlay();
        }

        @Override
        public boolean processMessage(Message message) {
            if (message.what == MSG_GAME_PAUSE) {
                transitionTo(mPauseState);
                return true;
            }
            // Only play reacts to MSG_GAME_END; an end sent while paused or preparing is not
            // handled by those states.
            if (message.what == MSG_GAME_END) {
                transitionTo(mEndState);
                return true;
            }
            return super.processMessage(message);
        }
    }

    private class PauseState extends State {
        @Override
        public void enter() {
            super.enter();
            mDispatcher.onPause();
        }

        @Override
        public boolean processMessage(Message message) {
            if (message.what == MSG_GAME_RESUME) {
                transitionTo(mPrepareState);
                return true;
            }
            if (message.what == MSG_GAME_RESTART) {
                // Restart notifies callbacks before the transition, so they can reset before
                // entering prepare fires onPrepare.
                mDispatcher.onRestart();
                transitionTo(mPrepareState);
                return true;
            }
            return super.processMessage(message);
        }
    }

    private class EndState extends State {
        @Override
        public void enter() {
            super.enter();
            mDispatcher.onEnd();
        }
    }

}
