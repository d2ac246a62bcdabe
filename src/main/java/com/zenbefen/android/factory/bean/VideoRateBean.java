/*
 * One stream choice: its m3u8 address, display name and stream name, all written through setters.
 */
package com.zenbefen.android.factory.bean;

public class VideoRateBean {
    private String m3u8;
    private String name;
    private String stream_name;

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }
}
