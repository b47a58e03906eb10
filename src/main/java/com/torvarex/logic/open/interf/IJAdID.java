/*
 * Supplies the ad id strings for splash, interstitial, reward and banner ads.
 */
package com.torvarex.logic.open.interf;

/**
 * 广告ID配置
 * */
public interface IJAdID {
    String splash();
    String inter();
    String reward();
    String banner();
}
