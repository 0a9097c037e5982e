// Stand-in for the zcore task library (com.android.zcore.task), written for this project.
package com.android.zcore.task;

public interface ITask {
	/** Runs on the manager's worker thread. */
	void execute();

	/** Called on the main thread with the number of tasks the manager still holds. */
	void onTaskNumChanged(int taskNum);
}
