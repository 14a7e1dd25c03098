/*
 * Room events: audio mixing state, face count, volume, joining and leaving.
 */
package com.mitator.qarecordlib.core;

interface IRoomListener {
    void onAudioMixing(int state,int arg2);
    void onFaceChanged(int faces);
    void onVolumeChanged(int volume);
    void onJoined(int uid);
    void onLeaveRoom();
}
