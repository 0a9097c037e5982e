/*
 * Declares a single method that supplies a list of Video objects to callers.
 */
package com.lorlarix.qmjy.util;

import com.lorlarix.qmjy.bean._17show.Video;

import java.util.List;

public interface AbstructProvider {

	List<Video> getList();

}
