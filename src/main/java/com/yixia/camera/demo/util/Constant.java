/*
 * String constants naming the key, path and capture entries for recorded video.
 */
package com.yixia.camera.demo.util;

public class Constant {
	
		public static final String RECORD_VIDEO_KEY= "key" ;
		public static final String RECORD_VIDEO_PATH= "path" ;
		public static final String RECORD_VIDEO_CAPTURE= "capture" ;

}
