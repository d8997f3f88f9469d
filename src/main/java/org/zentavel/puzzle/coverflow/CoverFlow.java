package org.zentavel.puzzle.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery that tilts the covers beside the centre one and pushes them back.
 */
public class CoverFlow extends Gallery {
	/** Largest tilt, in degrees, reached one cover width from the centre. */
	private static final int MAX_ROTATION = 60;
	/** How far back a fully tilted cover goes. */
	private static final int MAX_DEPTH = 120;

	private Camera camera = new Camera();

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int centre = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childCentre = child.getLeft() + child.getWidth() / 2;
		float rotation = 0;
		if (child.getWidth() > 0)
			rotation = (float) (centre - childCentre) / child.getWidth() * MAX_ROTATION;
		rotation = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, rotation));

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, Math.abs(rotation) / MAX_ROTATION * MAX_DEPTH);
		camera.rotateY(rotation);
		camera.getMatrix(matrix);
		camera.restore();
		// Turn around the cover's middle rather than its corner.
		matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);
		matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);
		return true;
	}
}
