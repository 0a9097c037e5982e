/*
 * Checked exception with no message or cause; only its type tells callers what happened.
 */
package com.yixia.camera.demo.ui.record;

public class InvalidStreamException extends Exception {

	private static final long serialVersionUID = -7287854603988271545L;

	public InvalidStreamException() {
		super();
	}

}
