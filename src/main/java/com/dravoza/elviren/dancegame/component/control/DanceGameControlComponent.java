/*
 * Drives the dance game screen by owning a DanceGameStateMachine and turning player completion,
 * pause gestures, fragment pauses and button taps into messages for it. It reacts to state entries
 * through its own callback: it switches between the play and pause views, runs the countdown and
 * exits. Other components can follow the same state changes by registering through the service it
 * provides. onBind registers the listeners and then sends MSG_GAME_START; onUnbind unregisters
 * them and releases the machine.
 */
package com.dravoza.elviren.dancegame.component.control;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dravoza.elviren.R;
import com.dravoza.elviren.dancegame.component.exit.DanceGameExitService;
import com.dravoza.elviren.dancegame.component.exit.DanceGameExitType;
import com.dravoza.elviren.dancegame.component.gesture.GestureService;
import com.dravoza.elviren.dancegame.component.player.DanceGamePlayerService;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.elviren.async.WdSchedulers;
import com.elviren.bean.VideoFeed;
import com.elviren.component.Component;
import com.elviren.player.WdPlayer;
import com.elviren.player.WdPlayerState;
import com.elviren.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DanceGameControlComponent extends Component {

    private static final int COUNTING_MAX = 3;

    private RxFragment mFragment;
    private Group mPlayGroup;
    private View mPauseContainer;
    private TextView mCountingDownTextView;
    private View mCountingDownContainer;

    private Disposable mCountingDownDisposable;

    private GestureService mGestureService;
    private DanceGamePlayerService mPlayerService;
    private DanceGameExitService mExitService;
    private VideoFeed mVideoFeed;

    /**
     * Shared by the provided service, the listeners and the buttons; every input reaches the game
     * only as a message to this machine.
     */
    private final DanceGameStateMachine mStateMachine = new DanceGameStateMachine();

    // Player state 6 ends the game
    private final WdPlayer.OnStateChangedListener mOnStateChangedListener = state -> {
        switch (state) {
            case WdPlayerState.COMPLETION: {
                sendMessage(DanceGameStateMachine.MSG_GAME_END);
                break;
            }
        }
    };

    private final DanceGameCallback mDanceGameCallback = new DanceGameCallback() {
        @Override
        public void onPlay() {
            mPlayGroup.setVisibility(View.VISIBLE);
            mPauseContainer.setVisibility(View.GONE);
        }

        @Override
        public void onPause() {
            mPlayGroup.setVisibility(View.GONE);
            mPauseContainer.setVisibility(View.VISIBLE);
        }

        // Completion leaves the screen with GAME_COMPLETE, while the pause panel's exit button
        // leaves with PAUSE.
        @Override
        public void onEnd() {
            mExitService.exit(DanceGameExitType.GAME_COMPLETE, mVideoFeed);
        }

        // Runs a countdown: interval emits 0, 1, 2 and 3 one second apart, so the text shows 3, 2
        // and 1 at 0s, 1s and 2s, and at 3s MSG_READY moves the machine to play.
        @Override
        public void onPrepare() {
            mPlayGroup.setVisibility(View.VISIBLE);
            mPauseContainer.setVisibility(View.GONE);

            mCountingDownContainer.setVisibility(View.VISIBLE);
            // Kept in a field so exitPrepare can stop it if the machine leaves prepare early, for
            // example on a pause, in which case MSG_READY is never sent.
            mCountingDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(COUNTING_MAX + 1)
                    .observeOn(WdSchedulers.MAIN)
                    .subscribe(count -> {
                        if (count < COUNTING_MAX) {
                            mCountingDownContainer.setVisibility(View.VISIBLE);
                            mCountingDownTextView.setText(String.valueOf(COUNTING_MAX - count));
                        } else {
                            sendMessage(DanceGameStateMachine.MSG_READY);
                        }
                    });
            autoDispose(mCountingDownDisposable);
        }

        @Override
        public void exitPrepare() {
            // Runs whenever prepare is left, toward play or pause, so in both cases the countdown
            // stops and its overlay is hidden.
            CommonUtils.dispose(mCountingDownDisposable);
            mCountingDownContainer.setVisibility(View.GONE);
        }
    };

    // Gesture type 1 pauses the game
    private final GestureService.GestureListener mGestureListener = type -> {
        switch (type) {
            case 1: {
                sendMessage(DanceGameStateMachine.MSG_GAME_PAUSE);
                break;
            }
        }
    };

    @Override
    protected void doBindView() {
        mPauseContainer = bindView(R.id.dance_game_pause_container);
        mPlayGroup = bindView(R.id.dance_game_play_group);
        mCountingDownContainer = bindView(R.id.dance_game_counting_down_container);
        mCountingDownTextView = bindView(R.id.dance_game_counting_down_text);

        // Resume and restart go through the state machine, and both lead back to the prepare
        // countdown; exit bypasses the machine and leaves at once.
        bindView(R.id.dance_game_play_layout).setOnClickListener(v ->
                sendMessage(DanceGameStateMachine.MSG_GAME_RESUME));
        bindView(R.id.dance_game_exit_layout).setOnClickListener(v ->
                mExitService.exit(DanceGameExitType.PAUSE, mVideoFeed));
        bindView(R.id.dance_game_restart_layout).setOnClickListener(v ->
                sendMessage(DanceGameStateMachine.MSG_GAME_RESTART));
    }

    @Override
    protected void doProvide() {
        super.doProvide();

        // Lets other components subscribe to the same state notifications this component receives;
        // they are added to the machine's dispatcher.
        provide("PLAY_CONTROL_SERVICE", new DanceGamePlayControlService() {
            @Override
            public void registerCallback(DanceGameCallback callback) {
                mStateMachine.registerCallback(callback);
            }

            @Override
            public void unregisterCallback(DanceGameCallback callback) {
                mStateMachine.unregisterCallback(callback);
            }
        });
    }

    @Override
    protected void doInject() {
        mGestureService = inject("GESTURE_DETECT_SERVICE");
        mFragment = inject("FRAGMENT");
        mPlayerService = inject("PLAYER_SERVICE");
        mExitService = inject("EXIT_SERVICE");
        mVideoFeed = inject("FEED");
    }

    @Override
    protected void onBind() {
        super.onBind();

        // The callback is registered before start so it is in place when the machine enters its
        // initial idle state.
        mStateMachine.registerCallback(mDanceGameCallback);
        mStateMachine.start();

        mGestureService.registerGestureListener(mGestureListener);
        mPlayerService.registerOnStateChangedListener(mOnStateChangedListener);

        // A fragment pause becomes a game pause; in the idle and end states the message is not
        // handled by the state itself.
        autoDispose(mFragment.lifecycle().subscribe(event -> {
            if (event == FragmentEvent.PAUSE) {
                sendMessage(DanceGameStateMachine.MSG_GAME_PAUSE);
            }
        }));

        // Sent last, after all listeners are in place, so the move from idle to prepare starts the
        // first countdown.
        mStateMachine.sendMessage(DanceGameStateMachine.MSG_GAME_START);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();

        mStateMachine.unregisterCallback(mDanceGameCallback);
        // Release clears all callbacks, including ones registered through the service, drops
        // pending messages such as a queued MSG_READY, and quits the machine.
        mStateMachine.release();

        mGestureService.unregisterGestureListener(mGestureListener);
        mPlayerService.unregisterOnStateChangedListener(mOnStateChangedListener);
    }

    private void sendMessage(int what) {
        mStateMachine.sendMessage(what);
    }

}
