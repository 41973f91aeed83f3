/*
 * The face view gets Activity_Trim_Face's static sharedBitmap, and each thumbnail gets a listener
 * holding this activity, which shares its package and so can reach applySuit. applySuit swaps only
 * the suit drawable; the face stays as onCreate set it.
 */
package com.torriria.trimface.touch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.spcm.boy.suit.photo.editor.R;

/** Shows the finished face over a suit; the two thumbnails choose the suit. */
public class Activity_Suit extends Activity {

	private ImageView suitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suit);
		suitView = findViewById(R.id.imgSuit);
		((ImageView) findViewById(R.id.imgSuitFace)).setImageBitmap(Activity_Trim_Face.sharedBitmap);
		findViewById(R.id.imgSuit16).setOnClickListener(new Master16ClickListener(this));
		findViewById(R.id.imgSuit17).setOnClickListener(new Master17ClickListener(this));
	}

	void applySuit(int resId) {
		suitView.setImageResource(resId);
	}
}
