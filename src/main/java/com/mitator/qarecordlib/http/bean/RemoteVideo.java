package com.mitator.qarecordlib.http.bean;

/**
 * 视频服务开始/结束录制返回的录制任务
 */
public class RemoteVideo {

    private String resourceId;

    private String sid;
}
