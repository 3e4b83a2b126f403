/*
 * Reader color tables: each map is keyed by one of five page background colors in ARGB and gives
 * the matching ad text, card background, tip text or pay view text color, or a drawable or mipmap
 * resource id. Every map has the same five keys, and HashMap.get returns null for any other color.
 * As interface fields the maps are public, static and shared, filled by double-brace
 * initialization, and they stay mutable.
 */
package com.evveza.ad.macro;

import com.evveza.ad.R;

import java.util.HashMap;

public interface ReadColorConfig {

    /**
     * Same value as the night entry of readScreenAdCardViewBgMap.
     */
    int nightCardViewColor = 0xFF494441;
    /**
     * Alpha 0, fully transparent.
     */
    int transColor = 0x00000000;
    int defaultBannerColor = 0xffffe9be;

    HashMap<Integer,Integer> readScreenAdTextMap = new HashMap<Integer,Integer>(){
        {
            put(0xffceead3,0xff7aae8a);//护眼
            put(0xffd3c2a4,0xffc1a36b);//墨黄
            put(0xfff5f5f5,0xffababab);//默认
            put(0xfff4e1e7,0xffc1a0a8);//少女粉
            put(0xff393431,0xff999999);//夜间
        }
    };

    HashMap<Integer,Integer> readScreenAdCardViewBgMap = new HashMap<Integer,Integer>(){
        {
            put(0xffceead3,0xffbbdec1);//护眼
            // Unlike the opaque entries, this card background is black at alpha 0x0A, about 4%
            // opacity, so the page color shows through.
            put(0xffd3c2a4,0x0A000000);//墨黄
            put(0xfff5f5f5,0xffeeeeee);//默认
            put(0xfff4e1e7,0xfff2cbd7);//少女粉
            put(0xff393431,0xff494441);//夜间
        }
    };
    HashMap<Integer,Integer> readScreenChapterEndBgMap = new HashMap<Integer,Integer>(){
        {
            put(0xffceead3,R.drawable.yyad_background_chapter_end_ceead3);//护眼
            put(0xffd3c2a4,R.drawable.yyad_background_chapter_end_d3c2a4);//墨黄
            put(0xfff5f5f5,R.drawable.yyad_background_chapter_end_f5f5f5);//默认
            put(0xfff4e1e7,R.drawable.yyad_background_chapter_end_f4e1e7);//少女粉
            put(0xff393431,R.drawable.yyad_background_chapter_end_393431);//夜间

        }
    };

    /**
     * The pink entry repeats the pink color of readScreenAdTextMap.
     */
    HashMap<Integer,Integer> readScreenAdTipTextMap = new HashMap<Integer,Integer>(){
        {
            put(0xffceead3,0xffa9cbb3);//护眼
            put(0xffd3c2a4,0xffcaaf79);//墨黄
            put(0xfff5f5f5,0xffc8c8c8);//默认
            put(0xfff4e1e7,0xffc1a0a8);//少女粉
            put(0xff393431,0xff999491);//夜间
        }
    };

    HashMap<Integer,Integer> readScreenOpenBookReadTipMap = new HashMap<Integer,Integer>(){
        {
            put(0xffceead3, R.mipmap.yyad_open_book_read_ceead3);//护眼
            put(0xffd3c2a4,R.mipmap.yyad_open_book_read_d3c2a4);//墨黄
            put(0xfff5f5f5,R.mipmap.yyad_open_book_read_f5f5f5);//默认
            put(0xfff4e1e7,R.mipmap.yyad_open_book_read_f4e1e7);//少女粉
            put(0xff393431,R.mipmap.yyad_open_book_read_393431);//夜间
        }
    };

    /**
     * Every value has alpha 0x99, which is 153 of 255 or 60% opacity.
     */
    HashMap<Integer,Integer> payViewAutoTextMap = new HashMap<Integer,Integer>(){
        {
            put(0xffceead3,0x99344d36);//护眼
            put(0xffd3c2a4,0x99544a41);//墨黄
            put(0xfff5f5f5,0x99333333);//默认
            put(0xfff4e1e7,0x998e2d4a);//少女粉
            put(0xff393431,0x99999491);//夜间
        }
    };

}
