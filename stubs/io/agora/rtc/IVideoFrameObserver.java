/*
 * Stand-in for Agora RTC 3.x io.agora.rtc.IVideoFrameObserver (the served Agora versions don't fit
 * the project's calls and load Android native libraries). The project only passes it through.
 */
package io.agora.rtc;

public interface IVideoFrameObserver {
}
