package com.obdemex.player.http;

/**
 * The envelope of every server reply: code 200 is success, any other code carries the server's
 * message.
 */
public class ApiResult<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
