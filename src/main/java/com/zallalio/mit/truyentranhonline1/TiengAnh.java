/*
 * Holds one story's display name, link and status, read directly through its public fields.
 */
package com.zallalio.mit.truyentranhonline1;

public class TiengAnh {
    public String tentruyen;
    public String url;
    public String trangthai;

    public TiengAnh(String tentruyen, String hinh, String url, String trangthai) {
        this.tentruyen = tentruyen;
        this.url = url;
        this.trangthai = trangthai;
    }
}
