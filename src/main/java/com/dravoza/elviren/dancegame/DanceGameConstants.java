/*
 * Shared constant interface; DANCE_GAME_DIM is fixed at 17.
 */
package com.dravoza.elviren.dancegame;

public interface DanceGameConstants {
    /**
     * 舞蹈评分维度
     */
    int DANCE_GAME_DIM = 17;
}
