/*
 * Prepares album data. picture writes the given bytes to a temporary .jpg, and upload posts that
 * file with the form fields of the upload request. photos and served read the server's stored
 * album list and file bytes back, so tests can compare them with what was sent.
 */
package com.dalmelix;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalmelix.util.IMNetUtil;

import stubserver.StubServer;

/** Pictures on disk and album photos added through the server's own upload request, as PersonalMeActivity sends it. */
final class ImAlbum {
	private ImAlbum() {
	}

	static File picture(byte... bytes) throws Exception {
		File f = File.createTempFile("pic", ".jpg");
		Files.write(f.toPath(), bytes);
		return f;
	}

	static void upload(String uid, File photo) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", "1");
		params.put("u_id", uid);
		params.put("up_id", "0");
		Map<String, File> files = new HashMap<String, File>();
		// The temp file's own name keys the file entry, so every uploaded picture goes under a
		// different name.
		files.put(photo.getName(), photo);
		IMNetUtil.post("http://203.0.113.10:8082/interface/user/photo_upload", params, files, "photo");
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> photos(String uid) {
		// The cast is unchecked because the server row holds the album under "photo_group" as a
		// plain Object.
		return (List<Map<String, Object>>) StubServer.table("im_user").get(uid).get("photo_group");
	}

	/** The bytes the server serves for an uploaded path ("/files/..."). */
	static byte[] served(String path) {
		// The "/files/" prefix is cut off, so a stored path "/files/x.jpg" is looked up as "x.jpg"
		// in the server's file store.
		return StubServer.file(path.substring("/files/".length()));
	}
}
