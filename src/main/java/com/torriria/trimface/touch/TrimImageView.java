/*
 * Edits a photo by touch. setImageBitmap keeps the bitmap that restore paints from, makes a
 * mutable working copy and starts the history with one snapshot. A down event sets up the brush,
 * moves paint erase or restore strokes, and the up event applies auto erase or the lasso, adds a
 * snapshot, reports the undo and redo state, and then names the finished mode to the action
 * listener. Measuring, drawing and touch all read the bitmaps, so setImageBitmap must come first.
 */
package com.torriria.trimface.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Edits a mutable copy of its bitmap by touch and keeps the given bitmap as the original, for
 * restore. It is laid out at the bitmap's size, so a touch point is a bitmap pixel.
 * Modes: 0 nothing, 1 erase, 2 auto erase, 3 lasso cut, 4 restore, 5 display only.
 */
public class TrimImageView extends ImageView {

	/** Learns the mode of each finished action. */
	interface ActionListener {
		void onActionDone(int mode);
	}

	private Bitmap original, edited;
	// One snapshot per step; step is the one shown.
	private final ArrayList<Bitmap> history = new ArrayList<>();
	private int step, mode, offset, radius = 18, threshold = 20;
	private float scale = 1, lastX, lastY;
	private boolean editable, cutSide = true, touching;
	private final Path path = new Path();
	private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint clear = new Paint();
	private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
	private UndoRedoListener undoRedoListener;
	private ActionListener actionListener;

	public TrimImageView(Context context) {
		super(context);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeCap(Paint.Cap.ROUND);
		clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mark.setStyle(Paint.Style.STROKE);
		mark.setColor(Color.RED);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		original = bitmap;
		// A mutable ARGB_8888 copy, so Canvas drawing and setPixels can change it while original
		// stays as given.
		edited = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		history.clear();
		// Snapshots are immutable copies, so later edits to the working copy do not reach them.
		history.add(edited.copy(Bitmap.Config.ARGB_8888, false));
		step = 0;
		requestLayout();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setMODE(int mode) {
		this.mode = mode;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/** The container's zoom; radius and offset are divided by it to keep their size on screen. */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/** true clears outside the lasso, false inside it. */
	public void setCutSide(boolean cutSide) {
		this.cutSide = cutSide;
	}

	public void setUndoRedoListener(UndoRedoListener listener) {
		undoRedoListener = listener;
		notifyHistory();
	}

	public void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	public Bitmap getFinalBitmap() {
		return edited.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** Swaps in the previous step's bitmap; safe off the UI thread, the caller redraws. */
	public void undo() {
		if (step > 0) {
			showStep(step - 1);
		}
	}

	public void redo() {
		if (step < history.size() - 1) {
			showStep(step + 1);
		}
	}

	private void showStep(int index) {
		step = index;
		// Copied again as mutable, so edits made after an undo leave the stored snapshot
		// unchanged.
		edited = history.get(index).copy(Bitmap.Config.ARGB_8888, true);
		notifyHistory();
	}

	private void addStep() {
		// A new action drops the steps that redo could have brought back.
		history.subList(step + 1, history.size()).clear();
		// Example: with three snapshots and step 1, a new action drops index 2, adds the new
		// snapshot there, and step becomes 2.
		history.add(edited.copy(Bitmap.Config.ARGB_8888, false));
		step++;
		notifyHistory();
	}

	private void notifyHistory() {
		// With one snapshot and step 0 both are false, which is what setUndoRedoListener reports
		// right after setImageBitmap.
		undoRedoListener.onHistoryChanged(step > 0, step < history.size() - 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(edited.getWidth(), edited.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(edited, 0, 0, null);
		if (touching) {
			if (mode == 3) {
				canvas.drawPath(path, mark);
			}
			// Divided by the zoom so the ring keeps its screen size: radius 18 at zoom 2 is 9
			// bitmap pixels, which is 18 on screen.
			canvas.drawCircle(lastX, lastY, radius / scale, mark);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!editable) {
			return false;
		}
		// The working point sits offset above the finger, so the finger does not hide it.
		float x = event.getX(), y = event.getY() - offset / scale;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			path.reset();
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			// Example: radius 10 at zoom 1 gives a round stroke 20 pixels wide, reaching 10 pixels
			// on either side of the line.
			brush.setStrokeWidth(2 * radius / scale);
			// Every mode but erase paints with SRC through a shader of the original, so each
			// covered pixel is copied back from the same place in the original. The brush is fixed
			// at the down event for the whole gesture.
			brush.setXfermode(new PorterDuffXfermode(mode == 1 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC));
			brush.setShader(mode == 1 ? null : new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		} else {
			path.lineTo(x, y);
		}
		if (mode == 1 || mode == 4) {
			// On the down event lastX and lastY equal the point, so the round cap alone paints a
			// dot.
			new Canvas(edited).drawLine(lastX, lastY, x, y, brush);
		}
		lastX = x;
		lastY = y;
		// Ending the gesture clears touching, so the next invalidate drops the ring and the lasso
		// line.
		touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		// A cancel ends the gesture with no snapshot and no action callback.
		if (action == MotionEvent.ACTION_UP) {
			if (mode == 2) {
				autoErase((int) x, (int) y);
			} else if (mode == 3) {
				Path lasso = new Path(path);
				// The copy is closed back to its first point; inverse winding fills, and so
				// clears, everything outside it.
				lasso.close();
				lasso.setFillType(cutSide ? Path.FillType.INVERSE_WINDING : Path.FillType.WINDING);
				new Canvas(edited).drawPath(lasso, clear);
			}
			// Every up event adds a snapshot, even when the mode changed nothing or the auto erase
			// point was out of bounds.
			addStep();
			actionListener.onActionDone(mode);
		}
		invalidate();
		return true;
	}

	/** Clears the touched colour and the pixels joined to it whose colour lies within the threshold. */
	private void autoErase(int x, int y) {
		int w = edited.getWidth(), h = edited.getHeight();
		if (x < 0 || y < 0 || x >= w || y >= h) {
			return;
		}
		int[] pixels = new int[w * h];
		edited.getPixels(pixels, 0, w, 0, 0, w, h);
		int target = pixels[y * w + x];
		// Each pixel is pushed at most once, because seen is set on push, so a stack as long as
		// the pixel array cannot overflow.
		boolean[] seen = new boolean[pixels.length];
		int[] stack = new int[pixels.length];
		int top = 0;
		stack[top++] = y * w + x;
		seen[y * w + x] = true;
		while (top > 0) {
			int i = stack[--top];
			pixels[i] = Color.TRANSPARENT;
			// Left and right are dropped at the row edges so the index cannot wrap into the next
			// row; up and down fall out at the range check. Example: w 320 and i 320 give -1, 321,
			// 0 and 640.
			int[] neighbours = { i % w > 0 ? i - 1 : -1, i % w < w - 1 ? i + 1 : -1, i - w, i + w };
			for (int n : neighbours) {
				// Each neighbour is compared with the first touched colour, not with the pixel it
				// was reached from, so a slow gradient cannot carry the clearing past the
				// threshold.
				if (n >= 0 && n < pixels.length && !seen[n] && isNear(pixels[n], target)) {
					seen[n] = true;
					stack[top++] = n;
				}
			}
		}
		edited.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/** Each channel, alpha included, differs by at most the threshold. */
	private boolean isNear(int color, int target) {
		for (int shift = 0; shift < 32; shift += 8) {
			// Shifts 0, 8, 16 and 24 pick blue, green, red and alpha; with threshold 20, 0x94
			// against 0x80 is near and 0x95 is not.
			if (Math.abs((color >>> shift & 255) - (target >>> shift & 255)) > threshold) {
				return false;
			}
		}
		return true;
	}
}
