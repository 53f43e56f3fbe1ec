/*
 * Plain holder for one list row: a display name, a link and a status line, all public fields
 * filled by the constructor.
 */
package com.zallalio.mit.truyentranhonline1;

public class TiengAnh {
    public String tenkhhoahoc;
    public String url;
    public String trangthai;

    public TiengAnh(String tenkhhoahoc, String hinh, String url, String trangthai) {
        this.tenkhhoahoc = tenkhhoahoc;
        this.url = url;
        this.trangthai = trangthai;
    }
}
