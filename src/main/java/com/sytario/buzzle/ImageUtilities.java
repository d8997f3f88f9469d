package com.sytario.buzzle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Finds the picture files that UpdateImage downloads into the "buzzle" folder of the external
 * storage, and decodes them sampled down to a size that fits the screens.
 */
public class ImageUtilities {
	/** Pictures wider or taller than this are sampled down by powers of two. */
	private static final int REQUIRED_SIZE = 500;

	public File getFile(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), "buzzle"), name);
	}

	/**
	 * Returns null when the file is missing or can't be decoded.
	 */
	public Bitmap decodeFile(File f) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
			return null;
		int scale = 1;
		while (bounds.outWidth / (scale * 2) >= REQUIRED_SIZE
				&& bounds.outHeight / (scale * 2) >= REQUIRED_SIZE)
			scale *= 2;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}
}
