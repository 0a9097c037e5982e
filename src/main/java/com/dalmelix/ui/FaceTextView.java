/*
 * Shows chat-style text in which codes such as [/5] or [/05] appear as inline face images rather
 * than as literal text. setText keeps the raw text, escapes it as HTML, swaps each code for an
 * image tag and parses the result into spans, with images resolved by name from the app's drawable
 * resources. getText hands back the raw text, so callers read codes rather than images.
 */
package com.dalmelix.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class FaceTextView extends TextView {

	/**
	 * Raw text as last passed to setText, with its face codes intact. It has no initializer, so a
	 * value stored by a setText call made while the superclass constructor runs is not cleared
	 * afterwards.
	 */
	private CharSequence text;

	public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FaceTextView(Context context) {
		super(context);
	}

	public FaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the stored raw text rather than the displayed spans, and "" before any text has been
	 * stored.
	 */
	@Override
	public CharSequence getText() {
		if (text == null)
			return "";
		return text;
	}

	/**
	 * For example, "Hi [/05]\n" is escaped, becomes "Hi <img src='face5'/><br/>", and the image
	 * source face5 is looked up among the drawables.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Stored before conversion so that getText returns the original codes.
		this.text = text;
		// Turn face codes like [/12] into image tags resolved from drawables named faceN
		String newText = TextUtils.htmlEncode(String.valueOf(text)).replace("\n","<br/>")
				.replace("[/0]","<img src='face0'/>").replace("[/1]","<img src='face1'/>")
				.replace("[/2]","<img src='face2'/>").replace("[/3]","<img src='face3'/>").replace("[/4]","<img src='face4'/>")
				.replace("[/5]","<img src='face5'/>").replace("[/6]","<img src='face6'/>").replace("[/7]","<img src='face7'/>")
				.replace("[/8]","<img src='face8'/>").replace("[/9]","<img src='face9'/>")
				.replace("[/00]","<img src='face0'/>").replace("[/01]","<img src='face1'/>")
				.replace("[/02]","<img src='face2'/>").replace("[/03]","<img src='face3'/>").replace("[/04]","<img src='face4'/>")
				.replace("[/05]","<img src='face5'/>").replace("[/06]","<img src='face6'/>").replace("[/07]","<img src='face7'/>")
				.replace("[/08]","<img src='face8'/>").replace("[/09]","<img src='face9'/>").replace("[/10]","<img src='face10'/>")
				.replace("[/11]","<img src='face11'/>").replace("[/12]","<img src='face12'/>").replace("[/13]","<img src='face13'/>")
				.replace("[/14]","<img src='face14'/>").replace("[/15]","<img src='face15'/>").replace("[/16]","<img src='face16'/>")
				.replace("[/17]","<img src='face17'/>").replace("[/18]","<img src='face18'/>").replace("[/19]","<img src='face19'/>")
				.replace("[/20]","<img src='face20'/>").replace("[/21]","<img src='face21'/>").replace("[/22]","<img src='face22'/>")
				.replace("[/23]","<img src='face23'/>").replace("[/24]","<img src='face24'/>").replace("[/25]","<img src='face25'/>")
				.replace("[/26]","<img src='face26'/>").replace("[/27]","<img src='face27'/>").replace("[/28]","<img src='face28'/>")
				.replace("[/29]","<img src='face29'/>").replace("[/30]","<img src='face30'/>").replace("[/31]","<img src='face31'/>")
				.replace("[/32]","<img src='face32'/>").replace("[/33]","<img src='face33'/>").replace("[/34]","<img src='face34'/>")
				.replace("[/35]","<img src='face35'/>").replace("[/36]","<img src='face36'/>").replace("[/37]","<img src='face37'/>")
				.replace("[/38]","<img src='face38'/>").replace("[/39]","<img src='face39'/>").replace("[/40]","<img src='face40'/>")
				.replace("[/41]","<img src='face41'/>").replace("[/42]","<img src='face42'/>").replace("[/43]","<img src='face43'/>")
				.replace("[/44]","<img src='face44'/>").replace("[/45]","<img src='face45'/>").replace("[/46]","<img src='face46'/>")
				.replace("[/47]","<img src='face47'/>").replace("[/48]","<img src='face48'/>").replace("[/49]","<img src='face49'/>")
				.replace("[/50]","<img src='face50'/>").replace("[/51]","<img src='face51'/>").replace("[/52]","<img src='face52'/>");
		// The whole string is parsed as HTML; the message was escaped and its line breaks turned
		// into <br/> above, so only the image tags are read as markup.
		Spanned spanned = Html.fromHtml(newText, new Html.ImageGetter() {

			// Turns an image source name such as face12 into a drawable, or returns null when the
			// package has no drawable of that name.
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				// getIdentifier returns 0 when no resource of this name and type exists.
				int id = getResources().getIdentifier(source, "drawable", getContext().getPackageName());
				if (id != 0) {
					drawable = getResources().getDrawable(id);
					if (drawable != null) {
						// Sized to the drawable's own pixel size; the span takes its size from
						// these bounds.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					}
				}
				return drawable;
			}
		}, null);
		// The view shows the parsed spans, while getText keeps returning the raw string.
		super.setText(spanned, type);
	}

}
