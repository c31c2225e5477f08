/*
 * Plays one sound resource at a time through the MIDP media API. playMIDI sets the content type
 * and, when the static sSoundSwitch is on, playSound closes any current player and stream, then
 * opens the named file and starts it with the loop count given to the constructor. pausePlay,
 * startPlay and getState act on the player from the last successful play.
 */
package com.evvevia;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 声音播放类
 */

public class SoundPlayer {
	public static int UserSpeed = 0;

	String filename = null;
	Player player = null;
	InputStream is = null;
	String contentType;
	int time;
	// 音效开关
	static boolean sSoundSwitch = true;

	/**
	 * The value is passed to Player.setLoopCount, where -1 loops without end.
	 */
	public SoundPlayer(int i) {
		time = i;
	}

	protected void close() {
		if (player != null) {
			player.close();
			player = null;
		}
		if (is != null) {
			try {
				is.close();
			} catch (Exception _ex) {
			}
			is = null;
		}
		filename = null;
	}

	// 终止音效播放
	public void destroy() {
		close();
	}

	public int getState() {
		return player.getState();
	}

	// 暂停播放
	public void pausePlay() {
		try {
			player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	// 播放文件
	public void playFile() {

		player = null;
		if (filename != null)
			try {
				is = VnNN.mo(com.evvevia.SoundPlayer.class, filename);
				if (is != null) {
					player = Manager.createPlayer(is, contentType);
					player.realize();
					VolumeControl vc = (VolumeControl) (player.getControl("VolumeControl"));
					player.setLoopCount(time);// 循环播放
					player.start();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (MediaException e) {
				e.printStackTrace();
			}
	}

	// 播放MIDI
	public void playMIDI(String s) {
		contentType = "audio/midi";
		if (sSoundSwitch)
			playSound(s);
	}

	protected synchronized void playSound(String s) {
		close();
		filename = s;
		playFile();

	}

	// 开始播放
	public void startPlay() {
		try {
			player.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

}
