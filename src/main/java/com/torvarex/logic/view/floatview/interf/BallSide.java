/*
 * Horizontal edge where the ball or its menu is placed.
 */
package com.torvarex.logic.view.floatview.interf;

/**
 * @description: 用来枚举浮标/菜单视图展现的位置
 */
public enum BallSide {
    LEFT,
    RIGHT
}
