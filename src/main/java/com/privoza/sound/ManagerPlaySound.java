/*
 * Loads the game's sound effects and music tracks from the Music/ asset folder and plays them
 * behind sound and music switches. The switches use the same preference keys as ManagerMenuSound,
 * so a toggle saved by one is seen by the other's next load. load must run first. Every play or
 * stop call skips a null asset and otherwise does its work on a new thread, so the caller does not
 * wait.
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

public class ManagerPlaySound {
	public Sound clickButton;
	public Sound brickAdd;
	public Sound brickDown;
	public Sound brickMove;
	public Sound brickRota;
	public Sound movedown;
	public Sound brickAutoUp;
	public Sound btnPlay;

	/**
	 * Four clip slots, filled from deletedBrick0.ogg through deletedBrick3.ogg.
	 */
	public Sound[] deletedBrick = new Sound[4];
	/**
	 * Fourteen clip slots whose file names count from 1, so star[0] is star1.ogg and star[13] is
	 * star14.ogg.
	 */
	public Sound[] star = new Sound[14];

	public Music fail;
	public Music win;
	public Music startgame;
	public Music musicPlay;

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
			// Assets load in this fixed order inside one try block. An IOException stops all later
			// loads and leaves those fields null, and the play methods then skip them.
			clickButton = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), mBaseGame, "clickButton.ogg");
			brickAdd = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame,
							"brickAdd.ogg");
			brickDown = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame,
							"brickDown.ogg");
			brickMove = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame,
							"brickMove.ogg");
			brickRota = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame,
							"brickRota.ogg");
			movedown = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame,
							"movedown.ogg");
			brickAutoUp = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame,
							"brickAutoUp.ogg");
			btnPlay = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), mBaseGame,
							"btnPlay.ogg");

			// The array lengths decide which file names are requested, so changing a length
			// changes which assets must exist.
			for (int i = 0; i < deletedBrick.length; i++) {
				deletedBrick[i] = SoundFactory
						.createSoundFromAsset(mEngine.getSoundManager(),
								mBaseGame, "deletedBrick"+i+".ogg");
			}
			for (int i = 0; i < star.length; i++) {
				star[i] = SoundFactory
						.createSoundFromAsset(mEngine.getSoundManager(),
								mBaseGame, "star"+(i+1)+".ogg");
			}
			// -------- Load Music -----------
			fail = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),
					mBaseGame, "fail.ogg");
			win = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),
					mBaseGame, "win.ogg");
			startgame = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), mBaseGame, "startgame.ogg");
			musicPlay = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), mBaseGame, "musicPlay.ogg");

			// The switches are read only after every asset has loaded. On an IOException they stay
			// false and all playback is off.
			soundOn = SharePrefUtils.getBoolean("sound", true);
			musicOn = SharePrefUtils.getBoolean("music", true);
		} catch (IOException e) {
			L.e("IOException = " + e.toString());
		}
	}

	/**
	 * Effects depend only on soundOn, and each call starts its own thread.
	 */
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
	 * Music tracks played through this method follow the sound switch instead of the music switch.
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
	 * Pausing ignores both switches, so a track can always be stopped.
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
	 * Saves the value under the shared sound key, which ManagerMenuSound also reads.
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
