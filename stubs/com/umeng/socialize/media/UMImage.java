package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the share SDK's image: the path of the image to share. */
public class UMImage {
	private final String path;

	public UMImage(Context context, String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return path;
	}
}
