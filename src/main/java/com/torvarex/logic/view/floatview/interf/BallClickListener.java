/*
 * Receives the side the ball sat on when tapped.
 */
package com.torvarex.logic.view.floatview.interf;

public interface BallClickListener {
    void click(BallSide ballSide);
}
