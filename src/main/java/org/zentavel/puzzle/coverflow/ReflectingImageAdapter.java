package org.zentavel.puzzle.coverflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The covers of a ResourceImageAdapter, each with its mirrored reflection fading out below it.
 */
public class ReflectingImageAdapter extends BaseAdapter {
	/** The reflection's height, as a part of the cover's. */
	private static final float RATIO = 0.5f;
	/** Pixels between a cover and its reflection. */
	private static final int GAP = 4;

	private ResourceImageAdapter linked;
	/** Made when first shown. */
	private Bitmap[] reflected;

	public ReflectingImageAdapter(ResourceImageAdapter linked) {
		this.linked = linked;
		reflected = new Bitmap[linked.getCount()];
	}

	public int getCount() {
		return linked.getCount();
	}

	public Bitmap getItem(int position) {
		if (reflected[position] == null)
			reflected[position] = reflect(linked.getItem(position));
		return reflected[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) linked.getView(position, convertView, parent);
		view.setImageBitmap(getItem(position));
		return view;
	}

	/** The cover with its mirrored lower part below, fading out downwards. */
	private Bitmap reflect(Bitmap cover) {
		int width = cover.getWidth();
		int height = cover.getHeight();
		int reflection = (int) (height * RATIO);
		Matrix mirror = new Matrix();
		mirror.preScale(1, -1);
		Bitmap bottom = Bitmap.createBitmap(cover, 0, height - reflection, width, reflection,
				mirror, false);

		Bitmap result = Bitmap.createBitmap(width, height + GAP + reflection,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(cover, 0, 0, null);
		canvas.drawBitmap(bottom, 0, height + GAP, null);
		// Keeps the reflection's pixels with an alpha falling from 0x70 to nothing.
		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, height + GAP, 0, result.getHeight(), 0x70ffffff,
				0x00ffffff, Shader.TileMode.CLAMP));
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height + GAP, width, result.getHeight(), fade);
		return result;
	}
}
