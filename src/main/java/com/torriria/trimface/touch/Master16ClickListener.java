/*
 * Click handler that passes the master_suit_16 drawable resource id to the held activity's
 * applySuit on every click, ignoring which view was clicked.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.spcm.boy.suit.photo.editor.R;

class Master16ClickListener implements View.OnClickListener{

    final Activity_Suit activity;
    Master16ClickListener(Activity_Suit activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applySuit(R.drawable.master_suit_16);
    }
}
