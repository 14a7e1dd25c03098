/*
 * Stand-in for Agora RTC 3.x io.agora.rtc.audio.AudioParams: the PCM format an audio observer asks for.
 */
package io.agora.rtc.audio;

public class AudioParams {
    public int sampleRate;
    public int channel;
    public int mode;
    public int samplesPerCall;

    public AudioParams(int sampleRate, int channel, int mode, int samplesPerCall) {
        this.sampleRate = sampleRate;
        this.channel = channel;
        this.mode = mode;
        this.samplesPerCall = samplesPerCall;
    }
}
