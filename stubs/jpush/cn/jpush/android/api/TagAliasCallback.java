// Stand-in for the JPush SDK's cn.jpush.android.api.TagAliasCallback, written for this project.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** responseCode 0 means the alias and tags are set. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
