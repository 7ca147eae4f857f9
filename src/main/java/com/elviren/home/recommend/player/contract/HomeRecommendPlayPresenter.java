/*
 * Receives play switch taps: start asks for this item to play, and pause asks for nothing to play.
 */
package com.elviren.home.recommend.player.contract;

public interface HomeRecommendPlayPresenter {
    void start();

    void pause();
}
