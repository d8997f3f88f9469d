/*
 * Decodes every title's picture at once when setResources is called, falling back to the noimage
 * drawable, and serves the bitmaps by position. getView wraps each bitmap in a fresh ImageView of
 * fixed width and wrapped height.
 */
package org.zentavel.puzzle.coverflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sytario.buzzle.ImageUtilities;

import org.zentavel.puzzle.R;

/**
 * One cover per picture title, read from the picture's file.
 */
public class ResourceImageAdapter extends BaseAdapter {
	/** Cover width in dp. */
	private static final int WIDTH = 150;

	private Context context;
	/**
	 * Empty rather than null until setResources runs, so getCount gives 0.
	 */
	private Bitmap[] covers = new Bitmap[0];

	public ResourceImageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * One cover per title; R.drawable.noimage where the file can't be read. Null gives none.
	 */
	public void setResources(String[] names) {
		ImageUtilities images = new ImageUtilities();
		covers = new Bitmap[names == null ? 0 : names.length];
		for (int i = 0; i < covers.length; i++) {
			covers[i] = images.decodeFile(images.getFile(names[i]));
			if (covers[i] == null)
				covers[i] = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.noimage);
		}
		// ReflectingImageAdapter sizes its cache from getCount when it is built, so the titles
		// should be set before this adapter is wrapped.
		notifyDataSetChanged();
	}

	public int getCount() {
		return covers.length;
	}

	public Bitmap getItem(int position) {
		return covers[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: each call builds a new view.
		ImageView view = new ImageView(context);
		view.setAdjustViewBounds(true);
		// Converts dp to pixels: at density 2.0 the width is 300 px, and at 1.33 the value 199.5
		// is truncated to 199.
		view.setLayoutParams(new Gallery.LayoutParams(
				(int) (WIDTH * context.getResources().getDisplayMetrics().density),
				Gallery.LayoutParams.WRAP_CONTENT));
		view.setImageBitmap(getItem(position));
		return view;
	}
}
