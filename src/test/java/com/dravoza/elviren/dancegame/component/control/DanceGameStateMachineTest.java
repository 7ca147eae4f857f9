/*
 * Records each DanceGameCallback call by name and drives DanceGameStateMachine through a fixed
 * message sequence. The test checks which messages each state handles, and that the end state and
 * release stop any further handling.
 */
package com.dravoza.elviren.dancegame.component.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanceGameStateMachineTest {

    /**
     * Callback names in call order; the assertions compare the whole list.
     */
    private final List<String> mEvents = new ArrayList<>();

    private final DanceGameStateMachine mMachine = new DanceGameStateMachine();

    /**
     * Messages are handled on the main looper, so each send idles it and the callback runs before
     * the next send.
     */
    private void send(int what) {
        mMachine.sendMessage(what);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void transitionsFollowTheGameRules() {
        mMachine.registerCallback(new DanceGameCallback() {
            @Override public void onIdle() { mEvents.add("idle"); }
            @Override public void onPrepare() { mEvents.add("prepare"); }
            @Override public void exitPrepare() { mEvents.add("exitPrepare"); }
            @Override public void onPlay() { mEvents.add("play"); }
            @Override public void onPause() { mEvents.add("pause"); }
            @Override public void onRestart() { mEvents.add("restart"); }
            @Override public void onEnd() { mEvents.add("end"); }
        });
        // nothing is handled before start
        send(DanceGameStateMachine.MSG_GAME_START);
        // Before start the machine handles no message, so nothing is recorded.
        assertEquals(List.of(), mEvents);

        mMachine.start();
        // start enters the idle state, which reports onIdle once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        send(DanceGameStateMachine.MSG_READY);          // not handled while idle
        send(DanceGameStateMachine.MSG_GAME_START);
        // Traced: START enters prepare, and PAUSE leaves prepare (exitPrepare) and pauses. RESUME
        // goes back to prepare, and READY leaves it and plays.
        send(DanceGameStateMachine.MSG_GAME_PAUSE);     // pause during the countdown
        send(DanceGameStateMachine.MSG_GAME_RESUME);
        send(DanceGameStateMachine.MSG_READY);
        send(DanceGameStateMachine.MSG_GAME_PAUSE);
        // RESTART from pause reports restart and then enters prepare again, so a READY is needed
        // to play.
        send(DanceGameStateMachine.MSG_GAME_RESTART);
        send(DanceGameStateMachine.MSG_READY);
        send(DanceGameStateMachine.MSG_GAME_END);
        send(DanceGameStateMachine.MSG_GAME_PAUSE);     // the end is terminal
        assertEquals(List.of("idle", "prepare", "exitPrepare", "pause", "prepare", "exitPrepare",
                "play", "pause", "restart", "prepare", "exitPrepare", "play", "end"), mEvents);

        mMachine.release();
        send(DanceGameStateMachine.MSG_GAME_START);
        // After release the count stays at the 13 calls recorded before.
        assertEquals(13, mEvents.size());
    }
}
