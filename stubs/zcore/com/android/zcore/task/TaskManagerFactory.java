// Stand-in for the zcore task library (com.android.zcore.task), written for this project.
package com.android.zcore.task;

public class TaskManagerFactory {
	private static final TaskManager dataTaskManager = new TaskManager("zcore-data");
	private static final TaskManager imageTaskManager = new TaskManager("zcore-image");

	public static TaskManager createDataTaskManager() {
		return dataTaskManager;
	}

	public static TaskManager createImageTaskManager() {
		return imageTaskManager;
	}
}
