package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager (stubs/, not the real engine): there is no audio device,
 * so nothing is mixed.
 */
public class MusicManager {
}
