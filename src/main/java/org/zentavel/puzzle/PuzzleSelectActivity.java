/*
 * Shows a CoverFlow of images and starts PuzzleSolveActivity with the clicked item's value from
 * the "images" int array and the chosen difficulty. The caller must put that array in the intent.
 * A cover click reads images[position], so the array needs an entry for every position the adapter
 * shows. The difficulty button changes a shared field that the cover click reads when it fires, so
 * each launch carries the difficulty shown on the button at that moment.
 */
package org.zentavel.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.sytario.buzzle.PuzzleSolveActivity;

import org.zentavel.puzzle.coverflow.CoverFlow;
import org.zentavel.puzzle.coverflow.ReflectingImageAdapter;
import org.zentavel.puzzle.coverflow.ResourceImageAdapter;

public class PuzzleSelectActivity extends Activity
{
	private int[] images;
	private Intent intent;
	/**
	 * Shared by both listeners: the difficulty button writes it, and the cover click reads it.
	 */
	private String difficulty="easy";
	private Button button;
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectorr);
		CoverFlow cf=(CoverFlow)findViewById(R.id.coverflow);
		// The covers come from ResourceImageAdapter, not from the images array, which is only used
		// to map a clicked position to a value.
		ResourceImageAdapter ria =new ResourceImageAdapter(this);
		images=getIntent().getIntArrayExtra("images");

		
		ReflectingImageAdapter coverImageAdapter = new ReflectingImageAdapter(ria);
		cf.setAdapter(coverImageAdapter);
		cf.setSelection(0,true);
		
		// One Intent is reused for every click, and putExtra overwrites the previous image and
		// difficulty, so each launch carries only the latest values.
		intent= new Intent(this,PuzzleSolveActivity.class);
		
		
        cf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	intent.putExtra("image",images[position]);
            	intent.putExtra("difficulty", difficulty);
            	startActivity(intent);
            }
        });
        button=(Button) findViewById(R.id.difficulty);
        // cycles easy -> medium -> hard -> easy
        button.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Any value other than easy or medium falls to the else branch and goes back to
				// easy.
				if (difficulty.equals("easy")){
					difficulty="medium";
					button.setText(R.string.medium);
				}
				else if (difficulty.equals("medium")){
					difficulty="hard";
					button.setText(R.string.hard);
				}
				else {
					difficulty="easy";
					button.setText(R.string.easy);
				}
				
			}
        });
    }
}
