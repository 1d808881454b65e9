package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager (stubs/, not the real engine): there is no audio device,
 * so nothing is mixed.
 */
public class SoundManager {
}
