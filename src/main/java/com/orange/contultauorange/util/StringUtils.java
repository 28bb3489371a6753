/*
 * Small string helpers that accept null: an HTML-to-Spanned conversion that picks the right API
 * for the running Android version, and array joining with a single-char separator.
 */
package com.orange.contultauorange.util;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

public class StringUtils {

	private static final String EMPTY = "";

	@SuppressWarnings("deprecation")
	public static Spanned toSpanned(String html) {
		if (html == null) {
			return new SpannableString(EMPTY);
		}
		// From API 24 the overload with flags is used in legacy mode; older versions have only the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		}

		return Html.fromHtml(html);
	}

	public static String join(Object[] array, char separator) {
		if (array == null) {
			return null;
		}

		return joinRange(array, separator, 0, array.length);
	}

	public static String joinRange(Object[] array, char separator, int startIndex, int endIndex) {
		if (array == null) {
			return null;
		}
		int bufSize = endIndex - startIndex;
		// An empty or reversed range gives an empty string, not null. Indexes outside the array's
		// bounds still throw.
		if (bufSize <= 0) {
			return EMPTY;
		}

		StringBuilder buf = new StringBuilder(bufSize * 16);
		for (int i = startIndex; i < endIndex; i++) {
			if (i > startIndex) {
				buf.append(separator);
			}
			// A null element adds nothing but keeps its separator, so [a, null, b] joined with ','
			// gives "a,,b".
			if (array[i] != null) {
				buf.append(array[i]);
			}
		}
		return buf.toString();
	}

	public static String nullToEmpty(String str) {
		return str == null ? EMPTY : str;
	}

}
