/*
 * Stand-in for Agora RTC 3.x io.agora.rtc.AudioFrame: one block of PCM audio handed to an
 * IAudioFrameObserver.
 */
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {
    public ByteBuffer samples;

    public AudioFrame(ByteBuffer samples) {
        this.samples = samples;
    }
}
