/*
 * Exposes callback registration on the game's state machine to other components.
 */
package com.dravoza.elviren.dancegame.component.control;

public interface DanceGamePlayControlService {

    void registerCallback(DanceGameCallback callback);

    void unregisterCallback(DanceGameCallback callback);

}
