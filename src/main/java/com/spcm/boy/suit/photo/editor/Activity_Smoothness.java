/*
 * Shows the bitmap left in Activity_Trim_Face's static sharedBitmap, and its one button opens the
 * suit screen. The field is read only in onCreate, so it has to be set before this screen starts.
 */
package com.spcm.boy.suit.photo.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torriria.trimface.touch.Activity_Suit;
import com.torriria.trimface.touch.Activity_Trim_Face;

/** Shows the finished bitmap of the trim screen and goes on to the suits. */
public class Activity_Smoothness extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smoothness);
		((ImageView) findViewById(R.id.imgSmooth)).setImageBitmap(Activity_Trim_Face.sharedBitmap);
		findViewById(R.id.btnSmoothNext).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only btnSmoothNext has this listener, so any click here is that button.
		startActivity(new Intent(this, Activity_Suit.class));
	}
}
