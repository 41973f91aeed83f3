/*
 * Drives the app through Robolectric the way a user would. launcher finds the app's entry
 * activity, pick feeds it a PNG through a registered content URI and builds the trim screen it
 * starts, and next builds whatever an activity started last. drag, pinch and awaitDialog supply
 * touch input and wait for the undo and redo worker threads.
 */
package com.torriria.trimface.touch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a person would: the launcher, a picked photo, the screens it opens. */
final class Screens {

	static Activity launcher() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity that answers a launcher intent in this package is the entry, whatever
		// its class.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0).activityInfo.name;
		// setup runs create, start and resume, so the launcher has already sent its pick request.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
	}

	/** The launcher given photo; returns the trim screen it opens. */
	static Activity_Trim_Face pick(Bitmap photo) throws Exception {
		Activity launcher = launcher();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Any URI works, as long as the shadow content resolver returns the registered stream for
		// it.
		Uri uri = Uri.parse("content://photos/1");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
		// RESULT_OK with the URI runs the launcher's decode and its start of the trim screen.
		shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
		return (Activity_Trim_Face) next(launcher);
	}

	/** Builds the activity that from started last. */
	static Activity next(Activity from) throws Exception {
		// If nothing was started, for example after a failed decode, intent is null and
		// getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** A start after the tutorial has been done once. */
	static Activity_Trim_Face pickAfterTutorial(Bitmap photo) throws Exception {
		// commit writes synchronously, so the trim screen built next reads needForTut as false.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putBoolean("needForTut", false).commit();
		return pick(photo);
	}

	static Bitmap photo(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/** One finger along the points (x, y, x, y, ...): down, moves, up. */
	static void drag(View view, float... points) {
		for (int i = 0; i < points.length; i += 2) {
			// Only the first point is a down; a single point gives a down and an up at the same
			// place, which is a tap.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points[i], points[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1], 0));
	}

	/** Two fingers on view, spread from one distance to another, then lifted. */
	static void pinch(View view, float from, float to) {
		// Pointer index 1 in the action's index bits makes the second finger the one going down or
		// up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | second, from));
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, to));
		view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | second, to));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	private static MotionEvent twoFingers(int action, float distance) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] points = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		ids[1].id = 1;
		// Both fingers sit at y 100, the second one distance further along x, so their distance is
		// exactly the value passed.
		points[0].x = points[0].y = points[1].y = 100;
		points[1].x = 100 + distance;
		return MotionEvent.obtain(0, 0, action, 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Lets an undo or redo thread finish and its progress dialog close. */
	static void awaitDialog() throws InterruptedException {
		// At most 400 rounds of 5 ms, about two seconds: sleeping lets the worker thread run, and
		// idling the main looper runs the dismissal it posted.
		for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void idle(long millis) {
		// Advances the main looper's clock, running tasks posted with delays up to millis.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
