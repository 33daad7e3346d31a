package com.obdemex.player.bean;

/**
 * Where the NG video service is and which phone type it is told.
 */
public class ZhiZhangNgBean {

    private String base_url;
    private String phone_type;

    public String getBase_url() {
        return base_url;
    }

    public String getPhone_type() {
        return phone_type;
    }
}
