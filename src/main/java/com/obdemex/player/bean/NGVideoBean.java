package com.obdemex.player.bean;

import java.util.List;

/**
 * A video's episodes at the NG service, each with its 720p and 480p file.
 */
public class NGVideoBean {

    private List<Board> list;

    public List<Board> getList() {
        return list;
    }

    public static class Board {

        private String board_720;
        private String board_480;

        public String getBoard_720() {
            return board_720;
        }

        public String getBoard_480() {
            return board_480;
        }
    }
}
