package org.zentavel.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.zentavel.puzzle.enums.Difficulty;

/**
 * The picture cut into a square grid of pieces. The player drags a piece onto another to swap
 * them; when every piece stands at its place the view clicks itself.
 */
public class PuzzleView extends View {
	private static final String PICTURE = "picture.png";
	private static final String ARRANGEMENT = "arrangement";

	private Bitmap image;
	private Difficulty difficulty;
	/** slots[s] is the piece shown in slot s; piece p belongs in slot p. */
	int[] slots;
	private Random random = new Random();

	/** The slot being dragged, or -1, and where the finger went down and is now. */
	private int dragged = -1;
	private float downX, downY, moveX, moveY;

	private Rect src = new Rect();
	private Rect dst = new Rect();

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Cuts image into pieces and shuffles them, or resumes the unsolved arrangement saved in
	 * path for this same picture and difficulty.
	 */
	public void loadPuzzle(Bitmap image, Difficulty d, String path) {
		// The gallery's pictures share one folder, so the saved picture must match.
		boolean resume = read(path) && difficulty == d && !solved()
				&& image.sameAs(BitmapFactory.decodeFile(new File(path, PICTURE).getPath()));
		this.image = image;
		difficulty = d;
		if (!resume)
			shuffle();
		invalidate();
	}

	/**
	 * Restores the picture, the difficulty and the arrangement saved in path.
	 */
	public void loadPuzzle(String path) {
		if (read(path)) {
			image = BitmapFactory.decodeFile(new File(path, PICTURE).getPath());
			invalidate();
		}
	}

	/**
	 * Writes the picture and the arrangement into the folder path, creating it.
	 */
	public void savePuzzle(String path) {
		File dir = new File(path);
		dir.mkdirs();
		try {
			FileOutputStream picture = new FileOutputStream(new File(dir, PICTURE));
			image.compress(Bitmap.CompressFormat.PNG, 100, picture);
			picture.close();
			DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir,
					ARRANGEMENT)));
			out.writeUTF(difficulty.toString());
			out.writeInt(slots.length);
			for (int piece : slots)
				out.writeInt(piece);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shuffles the pieces until at least one is out of place.
	 */
	public void shuffle() {
		int n = side() * side();
		slots = new int[n];
		for (int i = 0; i < n; i++)
			slots[i] = i;
		do {
			for (int i = n - 1; i > 0; i--)
				swap(i, random.nextInt(i + 1));
		} while (solved());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int s = 0; s < slots.length; s++)
			if (s != dragged)
				drawPiece(canvas, s, 0, 0);
		// The dragged piece follows the finger, above the others.
		if (dragged >= 0)
			drawPiece(canvas, dragged, (int) (moveX - downX), (int) (moveY - downY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = slotAt(event.getX(), event.getY());
			downX = moveX = event.getX();
			downY = moveY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			moveY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int target = slotAt(event.getX(), event.getY());
			boolean swapped = dragged >= 0 && target >= 0 && target != dragged;
			if (swapped)
				swap(dragged, target);
			dragged = -1;
			invalidate();
			if (swapped && solved())
				performClick();
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragged = -1;
			break;
		}
		invalidate();
		return true;
	}

	/** Draws the piece of slot s there, moved by dx, dy. */
	private void drawPiece(Canvas canvas, int s, int dx, int dy) {
		int n = side();
		int piece = slots[s];
		int w = image.getWidth(), h = image.getHeight();
		src.set(w * (piece % n) / n, h * (piece / n) / n, w * (piece % n + 1) / n,
				h * (piece / n + 1) / n);
		w = getWidth();
		h = getHeight();
		dst.set(w * (s % n) / n, h * (s / n) / n, w * (s % n + 1) / n, h * (s / n + 1) / n);
		dst.offset(dx, dy);
		canvas.drawBitmap(image, src, dst, null);
	}

	/** The slot under x, y, or -1 outside the view. */
	private int slotAt(float x, float y) {
		if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight())
			return -1;
		int n = side();
		return (int) (y * n / getHeight()) * n + (int) (x * n / getWidth());
	}

	/** Pieces on a side of the grid. */
	private int side() {
		switch (difficulty) {
		case EASY:
			return 3;
		case MEDIUM:
			return 4;
		default:
			return 5;
		}
	}

	private void swap(int a, int b) {
		int piece = slots[a];
		slots[a] = slots[b];
		slots[b] = piece;
	}

	private boolean solved() {
		for (int s = 0; s < slots.length; s++)
			if (slots[s] != s)
				return false;
		return true;
	}

	/** Reads the difficulty and the arrangement saved in path; false where there is none. */
	private boolean read(String path) {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(new File(path,
					ARRANGEMENT)));
			difficulty = Difficulty.getEnumFromString(in.readUTF());
			slots = new int[in.readInt()];
			for (int i = 0; i < slots.length; i++)
				slots[i] = in.readInt();
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
