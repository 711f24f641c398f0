/*
 * Builds an image URL by appending resize, blur and blend query fields to a base URL. of starts a
 * Builder, each chained call appends its fields in call order, and build returns the accumulated
 * text.
 */
package com.valbevel.android.infrastructure.utils;

import com.valbevel.android.C;

public class Resize {
	public static class Builder {
		private StringBuilder stringBuilder;

		public Builder(String url) {
			if (url == null) {
				url = "";
			}

			stringBuilder = new StringBuilder(url);
			// Every later field starts with an ampersand, so the query begins with ?&, and a null
			// URL yields a string that holds only the query.
			stringBuilder.append("?");
		}

		public Builder blur(int radius) {
			stringBuilder.append("&blur=");
			stringBuilder.append(radius);
			return this;
		}

		public String build() {
			return stringBuilder.toString();
		}

		public Builder high() {
			// Square sizes taken from the C constants; high, low and thumb differ only in which
			// constant they use.
			return resize(C.PHOTO_HIGH, C.PHOTO_HIGH);
		}

		public Builder low() {
			return resize(C.PHOTO_LOW, C.PHOTO_LOW);
		}

		public Builder resize(int width, int height) {
			stringBuilder.append("&w=");
			stringBuilder.append(width);
			stringBuilder.append("&h=");
			stringBuilder.append(height);
			return this;
		}

		public Builder thumb() {
			return resize(C.PHOTO_THUMB, C.PHOTO_THUMB);
		}

		public Builder vignette() {
			stringBuilder.append("&blend=");
			stringBuilder.append("&bm=multiply");
			stringBuilder.append("&bs=inherit");
			stringBuilder.append("&fit=crop");
			return this;
		}
	}

	public static Builder of(String url) {
		return new Builder(url);
	}
}
