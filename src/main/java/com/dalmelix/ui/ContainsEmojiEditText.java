/*
 * EditText that strips emoji from typed or pasted text. init appends one InputFilter after the
 * existing ones, so limits already set, such as maxLength, still apply.
 */
package com.dalmelix.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不能输入表情符号的 EditText
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				boolean removed = false;
				// Walks by code point, so a surrogate pair is kept or dropped as a whole.
				for (int i = start; i < end;) {
					int cp = Character.codePointAt(source, i);
					if (isEmoji(cp)) {
						removed = true;
					} else {
						sb.appendCodePoint(cp);
					}
					i += Character.charCount(cp);
				}
				if (!removed) {
					// Returning null tells the framework to accept the input unchanged; the toast
					// only appears when something was removed.
					return null;
				}
				Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
				return sb;
			}
		};
		setFilters(filters);
	}

	private static boolean isEmoji(int cp) {
		// Treats whole blocks as emoji, plus the variation selector, the zero-width joiner and the
		// keycap mark, so joined sequences lose their glue too. For example, a smiley between two
		// letters leaves just the letters.
		return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
				|| cp == 0xFE0F || cp == 0x200D || cp == 0x20E3;
	}
}
