/*
 * States that decide how BallView draws and handles touches.
 */
package com.torvarex.logic.view.floatview.interf;

/**
 * @description: 用来枚举浮标当前的状态
 */
public enum BallState {
    VISIBLE,
    HALF_VISIBLE,
    MOVING
}
