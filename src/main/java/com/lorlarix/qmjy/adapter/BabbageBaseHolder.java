/*
 * Base for row holders: the constructor calls initView and tags the view with the holder, and
 * setData stores the item but calls refreshView only when it is non-null. Because initView runs
 * inside the base constructor, subclass field initializers have not run yet.
 */
package com.lorlarix.qmjy.adapter;

import android.view.View;

/**
 * 条目视图的持有者：创建视图并在设置数据时刷新
 */
public abstract class BabbageBaseHolder<T> {
	protected T data;
	protected View contentView;

	public BabbageBaseHolder() {
		contentView = initView();
		contentView.setTag(this);
	}

	public final void setData(T data) {
		this.data = data;
		if (data != null) {
			refreshView(data);
		}
	}

	public final View getContentView() {
		return contentView;
	}


	protected abstract void refreshView(T data);

	protected abstract View initView();
}
