package com.dalmelix.util;

import android.content.Context;

import com.android.zcore.task.ITask;
import com.android.zcore.task.TaskManagerFactory;
import com.dalmelix.bean.FollowsListBean;
import com.dalmelix.model.FollowsModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 我关注的人的缓存：initFollows 从服务器取，checkFollows 从缓存里查
 */
public class IMDataUtil {

	private static volatile Set<String> follows = new HashSet<String>();

	public static void initFollows(final Context ctx) {
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				FollowsListBean bean = IMParserJson.followsList(IMNetUtil.friend_list_follows(ctx, IMSharedUtil.getUserId(ctx), null));
				if (bean != null && bean.getErrcode() == 0) {
					Set<String> ids = new HashSet<String>();
					if (bean.getFollows() != null) {
						for (FollowsModel f : bean.getFollows()) {
							ids.add(f.getU_id());
						}
					}
					follows = ids;
				}
			}
		});
	}

	public static boolean checkFollows(Context ctx, String uid) {
		return follows.contains(uid);
	}
}
