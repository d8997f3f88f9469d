/*
 * Plain holder pairing an app's intent with its display title and icon.
 */
package com.sytario.buzzle;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	public Intent appIntent;
	public CharSequence title;
	public Drawable icon;
}
