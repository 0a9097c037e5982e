/*
 * Checked exception with no message or cause; only its type tells callers what happened.
 */
package com.yixia.camera.demo.ui.record;

public class UnknownStreamException extends Exception {
	private static final long serialVersionUID = 6910304461954479568L;

	public UnknownStreamException() {
		super();
	}

}
