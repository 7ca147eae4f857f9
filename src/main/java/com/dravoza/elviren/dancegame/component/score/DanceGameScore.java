/*
 * Score levels for one key frame, each with fixed base points from 0 to 40.
 */
package com.dravoza.elviren.dancegame.component.score;

enum DanceGameScore {

    MISS(0),
    OK(10),
    GOOD(20),
    GREAT(30),
    PERFECT(40);

    private final long mScore;

    DanceGameScore(long mScore) {
        this.mScore = mScore;
    }

    public long getScore() {
        return mScore;
    }
}
