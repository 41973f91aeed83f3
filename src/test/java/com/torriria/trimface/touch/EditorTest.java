/*
 * Robolectric tests that pick a generated photo with the tutorial already done, choose a tool,
 * zero its offset, drag on the edit view, and then read alpha values from the saved copy.
 * Coordinates are edit view pixels, each one half a photo pixel.
 */
package com.torriria.trimface.touch;

import static com.torriria.trimface.touch.Screens.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.spcm.boy.suit.photo.editor.R;

/** The edit view's tools on a picked 160x120 photo, shown at 320x240. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	static final int BLUE = 0xFF336699;

	Activity_Trim_Face trim;

	void open(Bitmap photo, int tool, int offsetBar) throws Exception {
		trim = Screens.pickAfterTutorial(photo);
		// Progress 300 makes the offset zero through OffsetSeekListener, so the working point sits
		// under the finger.
		trim.findViewById(tool).performClick();
		((SeekBar) trim.findViewById(offsetBar)).setProgress(300);
	}

	int alpha(int x, int y) {
		return trim.editView.getFinalBitmap().getPixel(x, y) >>> 24;
	}

	@Test
	public void eraseClearsBrushCircleAboveFinger() throws Exception {
		open(Screens.photo(160, 120, BLUE), R.id.ibMainErase, R.id.seekEraseOffset);
		((SeekBar) trim.findViewById(R.id.seekEraseOffset)).setProgress(350);
		((SeekBar) trim.findViewById(R.id.seekEraseRadius)).setProgress(10);
		// With offset 50 and radius 10 at zoom 1, the drag along y 150 clears around y 100, 10
		// pixels either side: y 108 is cleared, while y 113 and the finger's own row are not.
		drag(trim.editView, 100, 150, 140, 150);
		assertEquals(0, alpha(120, 100));
		assertEquals(0, alpha(120, 108));
		assertEquals(255, alpha(120, 113));
		assertEquals(255, alpha(120, 150));
		assertTrue(trim.undoButton.isEnabled());
	}

	@Test
	public void autoEraseTakesJoinedColoursWithinThreshold() throws Exception {
		Bitmap photo = Screens.photo(160, 120, 0xFF808080);
		for (int x = 50; x < 160; x++) {
			for (int y = 0; y < 120; y++) {
				photo.setPixel(x, y, x < 100 ? 0xFF948080 : 0xFF958080);
			}
		}
		open(photo, R.id.ibMainAuto, R.id.seekThresold);
		// A tap at view x 50 (photo x 25) lands in the 0x80 grey. For a threshold of 20 the flood
		// takes the 0x94 band, 20 off in red, and stops at the 0x95 band, 21 off.
		drag(trim.editView, 50, 120);
		assertEquals(0, alpha(50, 120));
		assertEquals(0, alpha(150, 10));
		assertEquals(255, alpha(250, 120));
	}

	@Test
	public void lassoCutClearsOutsideThenInside() throws Exception {
		open(Screens.photo(160, 120, BLUE), R.id.ibMainCut, R.id.seekCut);
		trim.findViewById(R.id.relCutOutSide).performClick();
		// Cutting outside the rectangle from 60,40 to 260,200 clears the corner at 20,20; the
		// inner rectangle, cut inside, then clears its centre while the earlier cut stays.
		drag(trim.editView, 60, 40, 260, 40, 260, 200, 60, 200);
		assertEquals(0, alpha(20, 20));
		assertEquals(255, alpha(80, 60));
		trim.findViewById(R.id.relCutInside).performClick();
		drag(trim.editView, 120, 80, 200, 80, 200, 160, 120, 160);
		assertEquals(0, alpha(160, 120));
		assertEquals(255, alpha(80, 60));
		assertEquals(0, alpha(20, 20));
	}

	@Test
	public void restoreBringsBackOriginalOverGreenOverlay() throws Exception {
		open(Screens.photo(160, 120, BLUE), R.id.ibMainErase, R.id.seekEraseOffset);
		drag(trim.editView, 100, 100, 200, 100);
		assertEquals(0, alpha(150, 100));
		trim.findViewById(R.id.ibMainRestore).performClick();
		assertEquals(View.VISIBLE, ((ViewGroup) trim.findViewById(R.id.relativeSmoothBitmap1)).getChildAt(0).getVisibility());
		// Restoring over the middle of the erased stroke brings back the exact original colour at
		// 150, while 110 stays erased.
		drag(trim.editView, 140, 100, 160, 100);
		assertEquals(BLUE, trim.editView.getFinalBitmap().getPixel(150, 100));
		assertEquals(0, alpha(110, 100));
	}

	@Test
	public void undoRedoFollowHistoryAndNewActionDropsRedo() throws Exception {
		open(Screens.photo(160, 120, BLUE), R.id.ibMainErase, R.id.seekEraseOffset);
		drag(trim.editView, 50, 50);
		// Two separate taps add two steps after the first snapshot.
		drag(trim.editView, 150, 50);
		trim.undoButton.performClick();
		Screens.awaitDialog();
		assertEquals(255, alpha(150, 50));
		assertEquals(0, alpha(50, 50));
		assertTrue(trim.redoButton.isEnabled());
		trim.redoButton.performClick();
		Screens.awaitDialog();
		assertEquals(0, alpha(150, 50));
		trim.undoButton.performClick();
		Screens.awaitDialog();
		// A new action after an undo drops the undone step, so redo is disabled and a redo click
		// brings nothing back.
		drag(trim.editView, 250, 50);
		assertFalse(trim.redoButton.isEnabled());
		trim.redoButton.performClick();
		Screens.awaitDialog();
		assertEquals(255, alpha(150, 50));
		assertEquals(0, alpha(250, 50));
	}
}
