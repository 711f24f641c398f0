/*
 * A progress bar driven by a countdown timer that fills over 31 seconds. start and stop run or
 * cancel one timer created in init. Each tick sets progress to the elapsed milliseconds and
 * reports whole elapsed seconds to an optional listener. When the timer finishes, an optional
 * listener is told the maximum was reached.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressTimerView extends MaterialProgressBar {
	private static final String TAG = ProgressTimerView.class.getName();
	/**
	 * Used both as the bar's maximum and as the timer's length, so one unit of progress is one
	 * millisecond.
	 */
	private final int MAX = 31000;
	/**
	 * The tick interval, in milliseconds.
	 */
	private final int STEP = 16;
	private CountDownTimer timer;
	private OnMaxReachedListener maxReachedListener;

	private OnProgressListener progressListener;

	public ProgressTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMax(MAX);
		this.timer = new CountDownTimer(MAX, STEP) {
			@Override
			public void onFinish() {
				if (maxReachedListener != null) {
					maxReachedListener.onMaxReached();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Elapsed time, e.g. with 21000 ms left, progress = 31000 - 21000 = 10000 and the
				// listener gets 10000 / 1000 = 10.
				int progress = MAX - (int) millisUntilFinished;

				setProgress(progress);

				if (progressListener != null) {
					// Integer division drops the fraction, so 10999 ms still reports 10 seconds.
					progressListener.onProgress(progress / 1000);
				}
			}
		};
	}

	/**
	 * Clears only the bar; a running timer keeps ticking and will set progress again.
	 */
	public void reset() {
		setProgress(0);
	}

	public void setOnMaxReachedListener(OnMaxReachedListener listener) {
		this.maxReachedListener = listener;
	}

	public void setOnProgressListener(OnProgressListener listener) {
		this.progressListener = listener;
	}

	public void start() {
		timer.start();
	}

	public void stop() {
		timer.cancel();
	}

	public interface OnMaxReachedListener {
		void onMaxReached();
	}

	public interface OnProgressListener {
		void onProgress(int sec);
	}
}
