/*
 * Robolectric tests that drive Activity_Trim_Face after a photo is opened through the Screens
 * helpers. Each test first stores the activity in trim, because the click, shows and header
 * helpers all read that field. The tests tap views by id, drag or pinch on the edit view and its
 * container, and idle the looper so animations and dialogs can settle. They then check which
 * panels are visible, the header text, pixel alpha in the edited bitmap, and whether the activity
 * is finishing.
 */
package com.torriria.trimface.touch;

import static com.torriria.trimface.touch.Screens.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.spcm.boy.suit.photo.editor.R;

/** The trim screen's bars, zoom, back and first-run tutorial. */
@RunWith(RobolectricTestRunner.class)
public class TrimScreenTest {

	/**
	 * A 160×120 photo has a 4:3 aspect, which is why its fitted height is width*3/4. Its alpha is
	 * 0xFF, so every pixel starts at 255.
	 */
	static final Bitmap PHOTO = Screens.photo(160, 120, 0xFF336699);

	/**
	 * Must be assigned before click, shows or header runs, since each of them dereferences it.
	 */
	Activity_Trim_Face trim;

	void click(int id) {
		trim.findViewById(id).performClick();
	}

	/**
	 * INVISIBLE and GONE both count as not shown.
	 */
	boolean shows(int id) {
		return trim.findViewById(id).getVisibility() == View.VISIBLE;
	}

	String header() {
		return ((TextView) trim.findViewById(R.id.textviewSmoothHeaders)).getText().toString();
	}

	@Test
	public void editorOpensOnFittedPhotoWithEraseSelected() throws Exception {
		trim = Screens.pickAfterTutorial(PHOTO);
		Bitmap shown = trim.editView.getFinalBitmap();
		View container = trim.findViewById(R.id.relativeSmoothBitmap1);
		assertEquals(container.getWidth(), shown.getWidth());
		// Fitting the 4:3 photo to the container width w gives a height of w*3/4, for example 320
		// wide and 240 tall.
		assertEquals(container.getWidth() * 3 / 4, shown.getHeight());
		assertEquals(container.getWidth() / 2, trim.findViewById(R.id.relEraseTrans1).getLeft());
		assertEquals(trim.getString(R.string.string_file_15), header());
		assertTrue(shows(R.id.linSeekBarOffset));
	}

	@Test
	public void zoomScalesContainerAndShrinksBrush() throws Exception {
		trim = Screens.pickAfterTutorial(PHOTO);
		click(R.id.ibMainZoom);
		View container = trim.findViewById(R.id.relativeSmoothBitmap1);
		Screens.pinch(container, 50, 100);
		// The expected scale of 2 matches the pinch from 50 to 100.
		assertEquals(2f, container.getScaleX(), 0.01f);
		click(R.id.ibMainErase);
		((SeekBar) trim.findViewById(R.id.seekEraseOffset)).setProgress(300);
		((SeekBar) trim.findViewById(R.id.seekEraseRadius)).setProgress(10);
		drag(trim.editView, 100, 100);
		// The unsigned shift >>> 24 leaves just the alpha byte as 0..255; a signed >> would turn
		// an opaque 0xFF alpha into -1. The erase reaches x=103 but stops before x=107.
		assertEquals(0, trim.editView.getFinalBitmap().getPixel(103, 100) >>> 24);
		assertEquals(255, trim.editView.getFinalBitmap().getPixel(107, 100) >>> 24);
	}

	@Test
	public void mainBarSlidesDownAndUp() throws Exception {
		trim = Screens.pickAfterTutorial(PHOTO);
		click(R.id.relEraseBottomArrowDown);
		// Waiting 400 ms lets the slide animation finish, so visibility is checked only after the
		// bar has moved.
		Screens.idle(400);
		assertFalse(shows(R.id.relEraseBottomBg));
		assertTrue(shows(R.id.relEraseBottom2));
		click(R.id.ibEraseDownArrow);
		Screens.idle(400);
		assertTrue(shows(R.id.relEraseBottomBg));
		assertFalse(shows(R.id.relEraseBottom2));
	}

	@Test
	public void compactBarLabelsSwitchTools() throws Exception {
		trim = Screens.pickAfterTutorial(PHOTO);
		int[] labels = { R.id.txtEraseAuto2, R.id.txtEraseCut, R.id.txtEraseRestore, R.id.txtEraseZoom2, R.id.txtEraseManual };
		int[] headers = { R.string.string_file_4, R.string.string_file_25, R.string.string_file_43, R.string.string_file_41, R.string.string_file_15 };
		// The three arrays are matched by index. A 0 marks the zoom tool, which has no panel to
		// check.
		int[] panels = { R.id.linSeekThresold, R.id.linCut, R.id.linSeekBarOffset, 0, R.id.linSeekBarOffset };
		for (int i = 0; i < labels.length; i++) {
			click(labels[i]);
			assertEquals(trim.getString(headers[i]), header());
			assertTrue(panels[i] == 0 || shows(panels[i]));
			// The edit view must consume a touch only while an editing tool is active; in zoom
			// mode it must return false. The event is ACTION_DOWN at (10,10) with zero times and
			// meta state.
			assertEquals(panels[i] != 0, trim.editView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		}
	}

	@Test
	public void toolBeforeEditorExistsOnlyShowsNotReady() {
		// The activity is only created and no photo is picked, so editView is still null. Tapping
		// a tool must then show the string_file_16 toast instead of failing.
		trim = Robolectric.buildActivity(Activity_Trim_Face.class).create().get();
		click(R.id.ibMainErase);
		assertNull(trim.editView);
		assertEquals(trim.getString(R.string.string_file_16), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesAndAsksFirstDuringTutorial() throws Exception {
		trim = Screens.pick(PHOTO);
		trim.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One idle step lets the dialog's dismissal run before it is checked.
		Screens.idle(1);
		assertFalse(ask.isShowing());
		assertFalse(trim.isFinishing());
		trim.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(1);
		assertTrue(trim.isFinishing());

		trim = Screens.pickAfterTutorial(PHOTO);
		// Once the tutorial is done, the header button finishes the activity at once, with no
		// dialog.
		click(R.id.ibEraseHeader);
		assertTrue(trim.isFinishing());
	}

	@Test
	public void tutorialLeadsThroughEachToolToThePhoto() throws Exception {
		trim = Screens.pick(PHOTO);
		assertEquals(trim.getString(R.string.string_file_50), header());
		// During the tutorial each tool button stays disabled until the step before it is
		// completed.
		assertFalse(trim.eraseButton.isEnabled());
		click(R.id.ibEraseDownArrow);
		Screens.idle(400);
		assertFalse(shows(R.id.relArraowUpErase));
		assertTrue(shows(R.id.relEraseColor) && trim.eraseButton.isEnabled());

		click(R.id.ibMainErase);
		assertTrue(shows(R.id.relativeTutorial1));
		drag(trim.editView, 50, 230, 90, 230);
		assertFalse(shows(R.id.relativeTutorial1));
		assertTrue(shows(R.id.relEraseAuto) && trim.autoButton.isEnabled());

		click(R.id.ibMainAuto);
		drag(trim.editView, 10, 210);
		assertTrue(shows(R.id.relEraseRoundCut) && shows(R.id.linEraseTutorialCropInOut) && trim.cutButton.isEnabled());

		click(R.id.ibMainCut);
		drag(trim.editView, 40, 230, 150, 230, 150, 300, 40, 300);
		assertFalse(shows(R.id.linEraseTutorialCropInOut));
		assertTrue(shows(R.id.relEraseUndo) && trim.restoreButton.isEnabled());

		click(R.id.ibMainRestore);
		drag(trim.editView, 50, 230, 90, 230);
		assertTrue(shows(R.id.relEraseZoom) && trim.zoomButton.isEnabled());

		click(R.id.ibMainZoom);
		Screens.pinch(trim.findViewById(R.id.relativeSmoothBitmap1), 50, 80);
		// The default of true makes the check fail if the "needForTut" key was never written.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getBoolean("needForTut", true));
		assertEquals(320, trim.editView.getFinalBitmap().getWidth());
		assertTrue(shows(R.id.relEraseBottomBg));
		assertEquals(trim.getString(R.string.string_file_15), header());

		trim = Screens.pick(PHOTO);
		// The flag saved at the end of the tutorial means a second pick skips the tutorial.
		assertFalse(trim.needTutorial);
		assertFalse(shows(R.id.relArraowUpErase));
	}
}
