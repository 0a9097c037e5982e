// Stand-in for xUtils (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
