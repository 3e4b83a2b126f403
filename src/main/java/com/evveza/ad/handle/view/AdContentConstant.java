/*
 * Shared integer codes for the remove-ad screen styles; -1 means none.
 */
package com.evveza.ad.handle.view;

public  interface AdContentConstant {
   int READ_OPEN_AD_NONE = -1;
   int SCREEN_AD_NORMAL = 1;// 普通移除默认样式
   int SCREEN_AD_HIGHLIGHT = 2;// 主打样式
   int SCREEN_AD_LARGE_SCREEN = 3;// 书架场景样式

}
