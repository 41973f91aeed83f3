/*
 * Tests that start from the real launcher entry. They cover a picked photo reaching the trim
 * screen with its tutorial, a cancelled pick, the save path through the smoothness and suit
 * screens, and the banner following the network state. The first test also saves a screenshot of
 * the trim screen's window.
 */
package com.torriria.trimface.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.facebook.ads.AdView;

import com.spcm.boy.suit.photo.editor.Activity_Cut_Bitmap;
import com.spcm.boy.suit.photo.editor.R;

/** The app's start; also the README's start command, which writes target/trim-screen.png. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void pickedPhotoOpensTrimScreenWithTutorial() throws Exception {
		Activity_Trim_Face trim = Screens.pick(Screens.photo(160, 120, 0xFF336699));
		assertEquals(160, Activity_Cut_Bitmap.cutBitmap.getWidth());
		assertNotNull(trim.editView);
		// While the tutorial is pending, the up-arrow hint for erase is the first thing shown.
		assertEquals(View.VISIBLE, trim.findViewById(R.id.relArraowUpErase).getVisibility());

		View screen = trim.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The decor view drawn into a bitmap is saved as a lossless PNG; FileOutputStream needs
		// the target directory to exist.
		try (FileOutputStream out = new FileOutputStream("target/trim-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void cancelledPickClosesLauncher() throws Exception {
		Activity launcher = Screens.launcher();
		Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		// A cancel with no data must still finish the launcher.
		shadowOf(launcher).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void saveShowsFinishedBitmapThenSuitsUnderFace() throws Exception {
		Activity_Trim_Face trim = Screens.pickAfterTutorial(Screens.photo(160, 120, 0xFF336699));
		// No offset bar is set here, and the asserts expect the tap at y 220 to clear y 20 and
		// leave the bottom opaque.
		Screens.drag(trim.editView, 100, 220);
		trim.findViewById(R.id.relativeSmoothSave).performClick();
		Activity smoothness = Screens.next(trim);
		Bitmap shown = ((BitmapDrawable) ((ImageView) smoothness.findViewById(R.id.imgSmooth)).getDrawable()).getBitmap();
		assertEquals(0, shown.getPixel(100, 20) >>> 24);
		assertEquals(0xFF336699, shown.getPixel(10, 200));

		smoothness.findViewById(R.id.btnSmoothNext).performClick();
		Activity suit = Screens.next(smoothness);
		ImageView face = suit.findViewById(R.id.imgSuitFace);
		// The suit screen shows the very bitmap object that the smoothness screen showed.
		assertEquals(shown, ((BitmapDrawable) face.getDrawable()).getBitmap());
		suit.findViewById(R.id.imgSuit17).performClick();
		// The suit colour is read from the suit image's centre pixel.
		assertEquals(0xFF8B1A1A, suitColor(suit));
		suit.findViewById(R.id.imgSuit16).performClick();
		assertEquals(0xFF1F3A93, suitColor(suit));
	}

	static int suitColor(Activity suit) {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) suit.findViewById(R.id.imgSuit)).getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void bannerShowsOnlyWithNetwork() throws Exception {
		LinearLayout banner = Screens.pick(Screens.photo(16, 16, 0xFF336699)).findViewById(R.id.linearBannerAds);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network AdUtils reports no ads, and a fresh trim screen leaves the banner
		// container empty with zero height.
		shadowOf(network).setActiveNetworkInfo(null);
		banner = Screens.pick(Screens.photo(16, 16, 0xFF336699)).findViewById(R.id.linearBannerAds);
		assertEquals(0, banner.getChildCount());
		assertEquals(0, banner.getHeight());
	}
}
