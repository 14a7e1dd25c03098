/*
 * Holds a fixed config-service address and a video-service address that can be changed. Both are
 * static and shared, and the video address stays null until setVideoService is called.
 */
package com.mitator.qarecordlib.http.framework;

public class ServerHost {

    public static final String CONFIGSERVICE = "http://pe.config-host.example:8522";

    private static String videoService;

    public static String getVideoService() {
        return videoService;
    }

    public static void setVideoService(String server) {
        ServerHost.videoService = server;
    }

}
