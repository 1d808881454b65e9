/*
 * Loads the menu click sound and menu music from the Music/ asset folder. Playback is gated on
 * sound and music switches that are saved in shared preferences. load must run before any play
 * call, because it sets the asset paths, creates the assets and reads the saved switches, which
 * default to on. Each play or stop call starts a new thread to do the work.
 */
package com.privoza.sound;

import base.libs.andengine.BaseGame;

import java.io.IOException;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

public class ManagerMenuSound {
	public Sound clickButton;
	public Music musicMenu;
	boolean soundOn;
	boolean musicOn;

	public void load(Engine mEngine, BaseGame mBaseGame) {
		// Share pref init
		SharePrefUtils.init(mBaseGame);
		// ------- Music init ------------
		SoundFactory.setAssetBasePath("Music/");
		MusicFactory.setAssetBasePath("Music/");
		// -------- Load Sound -----------
		try {
			clickButton = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), mBaseGame, "clickButton.ogg");
			// -------- Load Music -----------
			musicMenu = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mBaseGame,
					"musicMenu.ogg");

			// These reads are inside the try block. If an asset fails to load, both switches keep
			// their false default and playback stays off.
			soundOn = SharePrefUtils.getBoolean("sound", true);
			musicOn = SharePrefUtils.getBoolean("music", true);
		} catch (IOException e) {
			L.e("IOException = " + e.toString());
		}
	}

	public void playSound(final Sound sound) {
		if (sound != null)
			if (soundOn)
				new Thread(new Runnable() {
					public void run() {
						sound.play();
					}
				}).start();

	}

	public void playMusic(final Music music) {
		if (music != null)
			if (musicOn)
				new Thread(new Runnable() {
					public void run() {
						music.play();
					}
				}).start();

	}

	/**
	 * Plays a Music object, but gates it on the sound switch rather than the music switch.
	 */
	public void playMusicTypeSound(final Music music) {
		if (music != null)
			if (soundOn)
				new Thread(new Runnable() {
					public void run() {
						music.play();
					}
				}).start();

	}

	/**
	 * Pausing is not gated by either switch, so music can always be stopped.
	 */
	public void stopMusic(final Music music) {
		if (music != null)
			new Thread(new Runnable() {
				public void run() {
					music.pause();
				}
			}).start();

	}

	/**
	 * Saves the value at once, so the next load reads it back.
	 */
	public void setSound(boolean mSound) {
		this.soundOn = mSound;
		SharePrefUtils.putBoolean("sound", soundOn);
	}

	public boolean getSound() {
		return soundOn;
	}

	public void setMusic(boolean mMusic) {
		this.musicOn = mMusic;
		SharePrefUtils.putBoolean("music", musicOn);
	}

	public boolean getMusic() {
		return musicOn;
	}
}
