// Stand-in for the zcore task library (com.android.zcore.task), written for this project.
package com.android.zcore.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs its tasks one after another, in the order added, on its own worker thread. */
public class TaskManager {
	private final String name;
	private final List<ITask> tasks = new ArrayList<ITask>();
	private final ExecutorService executor;

	TaskManager(final String name) {
		this.name = name;
		executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, name);
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	public void addTask(final ITask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
		notifyTaskNum(null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.execute();
				} catch (RuntimeException e) {
					Log.e(name, "task failed", e);
				} finally {
					synchronized (tasks) {
						tasks.remove(task);
					}
					notifyTaskNum(task);
				}
			}
		});
	}

	/** Tells every task still held, and the one just finished, how many are left. */
	private void notifyTaskNum(ITask finished) {
		final List<ITask> listeners;
		final int num;
		synchronized (tasks) {
			listeners = new ArrayList<ITask>(tasks);
			num = tasks.size();
		}
		if (finished != null) {
			listeners.add(finished);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (ITask task : listeners) {
					task.onTaskNumChanged(num);
				}
			}
		});
	}
}
