package com.obdemex.player.util;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;

/**
 * Aria's m3u8 options for an episode: its defaults follow a variant playlist, fetch relative ts
 * URLs and merge the ts files into the episode's file, which the player then plays.
 */
public class M3U8OptionUtil {

    public static M3U8VodOption getM3U8Option() {
        return new M3U8VodOption();
    }
}
