package com.dalmelix.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * 语音录制（文件名即 dir + name，不加扩展名），以及新消息提示音和振动。
 */
public class AudioUtil {

	private static Ringtone basicSound;

	public static MediaRecorder recordStart(String dir, String name) {
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(dir + name);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			return null;
		}
		return recorder;
	}

	public static void recordStop(MediaRecorder recorder) {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		recorder.release();
	}

	public static void initBasicSound(Context context) {
		if (basicSound == null) {
			basicSound = RingtoneManager.getRingtone(context.getApplicationContext(),
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		}
	}

	public static void playBasicSound() {
		if (basicSound != null) {
			basicSound.play();
		}
	}

	public static void playBasicShake(Context context, int ms) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(ms);
		}
	}
}
