/*
 * Adapts a list of Picture objects to grid cells showing the title, an image that ImageLoader
 * loads from the picture URL, and a checkbox. Checkbox states live in checkBoxState, indexed by
 * list position. A recycled cell therefore shows the state of the position it now displays, not of
 * the one it showed before.
 */
package com.sytario.buzzle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.sytario.buzzle.data.Picture;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	
	private Context context;
	private List<Picture> lPicture;
	ImageLoader imageLoader;
	private ViewHolder viewHolder;
	/**
	 * Sized from the list at construction, so indexes are valid only up to that original size; an
	 * empty list gives a zero-length array.
	 */
	boolean[] checkBoxState;
	
	public class ViewHolder{
		CheckBox cb;
		TextView titre;
		ImageView img;
		int position;
	}

	public GridAdapter(Context context, List<Picture> lPicture) {
		super();
		this.context = context;
		this.lPicture = lPicture;
		imageLoader=new ImageLoader(context);
		checkBoxState=new boolean[lPicture.size()];
	}

	@Override
	public int getCount() {
		return lPicture.size();
	}

	@Override
	public Picture getItem(int i) {
		return lPicture.get(i);
	}

	@Override
	public long getItemId(int i) {
		return lPicture.get(i).id;
	}
	
	@Override
	public View getView(final int position,View view, ViewGroup parent) {
		// A new holder is made on every call, but it is replaced by the holder tagged on the view
		// when the view is recycled.
		viewHolder = new ViewHolder();
		Picture picture = getItem(position);
	
		
		
		if (view==null){
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view  = inflater.inflate(R.layout.grid,null);
			viewHolder.titre = (TextView) view.findViewById(R.id.lbl);
			viewHolder.img = (ImageView) view.findViewById(R.id.imgg);
			viewHolder.cb = (CheckBox) view.findViewById(R.id.check);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.titre.setText(picture.title);
		imageLoader.DisplayImage(picture.url, viewHolder.img);
		viewHolder.cb.setChecked(checkBoxState[position]);
		// The listener is replaced on every bind and captures the current position, so a click on
		// a recycled cell writes to the slot of the picture it now shows.
		viewHolder.cb.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        if (((CheckBox) v).isChecked()) {
		            checkBoxState[position] = true;
		        } else {
		            checkBoxState[position] = false;
		        }
		    }
		});
		
		return view;
	}

}
