/*
 * Process-wide singleton that turns Handler messages into IRoomListener calls. getHandler builds a
 * Handler on the calling thread's Looper. Message what codes 0, 6, 8, 9 and 10 map to leave, join,
 * audio mixing, volume and face events, with arg1 and arg2 as arguments. Messages that arrive
 * while no listener is set are dropped.
 */
package com.mitator.qarecordlib.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RoomProxy{
    private static RoomProxy proxy;
    private Handler handler;
    private IRoomListener roomListener;
    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized RoomProxy getProxy(){
        if(null==proxy){
            proxy = new RoomProxy();
        }
        return proxy;
    }
    /**
     * Each call replaces the stored handler with a new one on the current thread's Looper, so that
     * thread must have a Looper. what codes not listed below are ignored.
     */
    protected Handler getHandler(){
        return handler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if(roomListener==null)
                            return;
                        roomListener.onLeaveRoom();
                        break;
                    case 6:
                        if(roomListener==null)
                            return;
                        roomListener.onJoined(msg.arg1);
                        break;
                    case 8:
                        if(roomListener==null)
                            return;
                        roomListener.onAudioMixing(msg.arg1,msg.arg2);
                        break;
                    case 9:
                        if(roomListener==null)
                            return;
                        roomListener.onVolumeChanged(msg.arg1);
                        break;
                    case 10:
                        if(roomListener==null)
                            return;
                        roomListener.onFaceChanged(msg.arg1);
                        break;
                }
            }
        };
    }

    /**
     * Passing null detaches the listener, and later messages are dropped.
     */
    protected void setRoomListener(IRoomListener roomListener) {
        this.roomListener = roomListener;
    }
}
