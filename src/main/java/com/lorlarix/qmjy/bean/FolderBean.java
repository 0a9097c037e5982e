/*
 * Plain holder with getters only; no code here assigns dir, firstImgPath or count, so they start
 * as null and 0.
 */
package com.lorlarix.qmjy.bean;

/**
 * 相册文件夹：目录、第一张图片路径、图片数量
 */
public class FolderBean {
	private String dir;
	private String firstImgPath;
	private int count;

	public String getDir() {
		return dir;
	}

	public String getFirstImgPath() {
		return firstImgPath;
	}

	public int getCount() {
		return count;
	}
}
