/*
 * Runs the face-trimming editor screen. onCreate binds the tool bar views and reads a tutorial
 * flag from shared preferences. initEditor builds two stacked TrimImageView layers inside a
 * container, sized from that container's measured width and height. The clicks registered here all
 * go through one onClick switch, which sets the edit view's mode, editable flag and touch handling
 * and restyles both tool bars through selectTool. While the tutorial flag is set, most controls
 * are locked and a bundled help image replaces the cut bitmap from Activity_Cut_Bitmap. Undo and
 * redo run on background threads behind a progress dialog, and saving hands the final bitmap to
 * Activity_Smoothness through the static sharedBitmap field.
 */
package com.torriria.trimface.touch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.spcm.boy.suit.photo.editor.Activity_Cut_Bitmap;
import com.spcm.boy.suit.photo.editor.Activity_Smoothness;
import com.spcm.boy.suit.photo.editor.AdUtils;
import com.spcm.boy.suit.photo.editor.R;
import com.spcm.boy.suit.photo.editor.ZoomTouchListener;

public class Activity_Trim_Face extends Activity implements View.OnClickListener {

	/* ***********************************************************
	 * VIEWS *****************************************************
	 * ***********************************************************/

	private AdView adView;
	/**
	 * Holds the banner ad; onCreate collapses it to zero height when ads may not be shown.
	 */
	LinearLayout bannerLayout;
	// Tutorial hint layouts
	RelativeLayout arrowUpEraseLayout, eraseZoomLayout, eraseColorLayout, roundCutLayout;
	LinearLayout eraseAutoLayout, eraseUndoLayout, tutorialCropLayout;
	// Tool buttons
	ImageButton undoButton, redoButton, eraseButton, autoButton, restoreButton, cutButton, zoomButton;
	private ImageButton downArrowButton, headerBackButton, saveButton;
	// Tool labels
	TextView mainAutoLabel, mainEraseLabel, mainCutLabel, mainRestoreLabel, mainZoomLabel;
	TextView eraseManualLabel, eraseAutoLabel, eraseCutLabel, eraseRestoreLabel, eraseZoomLabel;
	private TextView tutorialText, headerText;
	RelativeLayout tutorialLayout, bottomBgLayout, bottomLayout2, cutLayer, cutInsideLayer, cutOutsideLayer;
	private RelativeLayout eraseBottomArrowDownLayout, eraseUpLayout;
	private RelativeLayout bitmapContainer;
	private LinearLayout dummyLogoLayout;
	// Common
	private LinearLayout thresholdPanel, offsetPanel, cutPanel;
	private SeekBar eraseOffsetSeek, thresholdSeek, cutSeek, eraseRadiusSeek, thresholdSeek2;
	TrimImageView editView;
	private TrimImageView overlayView;
	SharedPreferences prefs;
	/**
	 * Read from the "needForTut" preference, default true. While true, the tools start disabled,
	 * the bottom bar cannot be hidden and back asks for confirmation. Picking the zoom tool sets
	 * it false, in memory only.
	 */
	boolean needTutorial;
	
	// Tool layouts and labels, in the same order for main and erase bars
	private View[] mainLayers = new View[5];
	private View[] eraseLayers = new View[5];
	private TextView[] mainLabels = new TextView[5];
	private TextView[] eraseLabels = new TextView[5];

	Animation scaleAnimation;
	private Animation upperViewsAnimation, arrowDownAnimation;

	/**
	 * Static so the screen started on save can read the result; it keeps the last saved bitmap
	 * until overwritten.
	 */
	public static Bitmap sharedBitmap;

	/**
	 * Must run after setContentView, since every lookup uses findViewById, and before initEditor
	 * or selectTool, which use these fields and arrays without null checks.
	 */
	private void bindViews() {
		arrowUpEraseLayout = findViewById(R.id.relArraowUpErase);
		eraseAutoLayout = findViewById(R.id.relEraseAuto);
		eraseColorLayout = findViewById(R.id.relEraseColor);
		eraseUndoLayout = findViewById(R.id.relEraseUndo);
		roundCutLayout = findViewById(R.id.relEraseRoundCut);
		eraseZoomLayout = findViewById(R.id.relEraseZoom);
		tutorialLayout = findViewById(R.id.relativeTutorial1);
		tutorialCropLayout = findViewById(R.id.linEraseTutorialCropInOut);
		cutLayer = findViewById(R.id.relCut);
		headerText = findViewById(R.id.textviewSmoothHeaders);
		tutorialText = findViewById(R.id.relativeTutorial2);
		bitmapContainer = findViewById(R.id.relativeSmoothBitmap1);
		thresholdPanel = findViewById(R.id.linSeekThresold);
		offsetPanel = findViewById(R.id.linSeekBarOffset);
		cutPanel = findViewById(R.id.linCut);
		cutOutsideLayer = findViewById(R.id.relCutOutSide);
		cutInsideLayer = findViewById(R.id.relCutInside);
		undoButton = findViewById(R.id.ibEraseUndo);
		redoButton = findViewById(R.id.ibEraseRedo);
		downArrowButton = findViewById(R.id.ibEraseDownArrow);
		bottomBgLayout = findViewById(R.id.relEraseBottomBg);
		bottomLayout2 = findViewById(R.id.relEraseBottom2);
		eraseBottomArrowDownLayout = findViewById(R.id.relEraseBottomArrowDown);
		eraseUpLayout = findViewById(R.id.relEraseUp);
		autoButton = findViewById(R.id.ibMainAuto);
		eraseButton = findViewById(R.id.ibMainErase);
		restoreButton = findViewById(R.id.ibMainRestore);
		cutButton = findViewById(R.id.ibMainCut);
		zoomButton = findViewById(R.id.ibMainZoom);
		headerBackButton = findViewById(R.id.ibEraseHeader);
		saveButton = findViewById(R.id.relativeSmoothSave);

		// Set Click events
		eraseUpLayout.setOnClickListener(this);
		downArrowButton.setOnClickListener(this);
		eraseBottomArrowDownLayout.setOnClickListener(this);
		headerBackButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		// Undo and redo start disabled, and no code in this class enables them again.
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		saveButton.setOnClickListener(this);
		eraseButton.setOnClickListener(this);
		autoButton.setOnClickListener(this);
		cutButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		cutOutsideLayer.setOnClickListener(this);
		cutInsideLayer.setOnClickListener(this);

		// Make arrays of Layers, Labels etc...

		mainLayers[0] = findViewById(R.id.relMainErase);
		mainLayers[1] = findViewById(R.id.relMainAuto);
		mainLayers[2] = findViewById(R.id.relMainCut);
		mainLayers[3] = findViewById(R.id.relMainRestore);
		mainLayers[4] = findViewById(R.id.relMainZoom);

		eraseLayers[0] = findViewById(R.id.relEraseManual);
		eraseLayers[1] = findViewById(R.id.relEraseAuto2);
		eraseLayers[2] = findViewById(R.id.relEraseCut);
		eraseLayers[3] = findViewById(R.id.relEraseRestore);
		eraseLayers[4] = findViewById(R.id.relEraseZoom2);

		mainLabels[0] = findViewById(R.id.txtMainErase);
		mainLabels[1] = findViewById(R.id.txtMainAuto);
		mainLabels[2] = findViewById(R.id.txtMainCut);
		mainLabels[3] = findViewById(R.id.txtMainRestore);
		mainLabels[4] = findViewById(R.id.txtMainZoom);

		eraseLabels[0] = findViewById(R.id.txtEraseManual);
		eraseLabels[1] = findViewById(R.id.txtEraseAuto2);
		eraseLabels[2] = findViewById(R.id.txtEraseCut);
		eraseLabels[3] = findViewById(R.id.txtEraseRestore);
		eraseLabels[4] = findViewById(R.id.txtEraseZoom2);

		eraseOffsetSeek = findViewById(R.id.seekEraseOffset);
		thresholdSeek = findViewById(R.id.seekThresold);
		cutSeek = findViewById(R.id.seekCut);

		// A single listener instance is shared by the offset, threshold and cut bars.
		OffsetSeekListener offsetListener = new OffsetSeekListener(this);
		eraseOffsetSeek.setOnSeekBarChangeListener(offsetListener);
		thresholdSeek.setOnSeekBarChangeListener(offsetListener);
		cutSeek.setOnSeekBarChangeListener(offsetListener);

		eraseRadiusSeek = findViewById(R.id.seekEraseRadius);
		eraseRadiusSeek.setOnSeekBarChangeListener(new RadiusSeekListener(this));

		thresholdSeek2 = findViewById(R.id.seekThresold2);
		thresholdSeek2.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
	}

	/**
	 * Runs the tool selection for the given main tool layout id on the UI
	 * thread
	 */
	private void selectToolAsync(final int layoutId) {
		// Posts to the UI thread, so it can be called from a worker thread; the runnable receives
		// this activity and the id.
		runOnUiThread(new ToolSelectRunnable(this, layoutId));
	}

	/**
	 * Shows or hides the tool bar with an animation, acting only when the bar is not already in
	 * the requested state.
	 */
	private void setBottomBarVisible(boolean isVisible) {
		if (isVisible) {
			if (bottomBgLayout.getVisibility() != View.VISIBLE) {
				bottomBgLayout.setVisibility(View.VISIBLE);
				bottomBgLayout.startAnimation(upperViewsAnimation);
				// The same Animation object is reused on every call, so this replaces any listener
				// left from an earlier call.
				upperViewsAnimation.setAnimationListener(new UpperViewsAnimListener(this));
			}
		} else {
			// During the tutorial the bar cannot be hidden. This branch never sets the bar to GONE
			// itself; it only starts the hide animation while the bar is still VISIBLE.
			if (!needTutorial) {
				if (bottomBgLayout.getVisibility() == View.VISIBLE) {
					bottomBgLayout.startAnimation(arrowDownAnimation);
					arrowDownAnimation.setAnimationListener(new ArrowDownAnimListener(this));

				}
			}

		}
	}

	/**
	 * Initialize the editor, scale the bitmap to the container and place it
	 * in Main Layout
	 */
	
	final void initEditor() {
		// Both views must exist before selectTool runs below, because it reads editView's offset
		// and toggles overlayView's visibility.
		editView = new TrimImageView(this);
		overlayView = new TrimImageView(this);
		if (needTutorial) {
			// Tutorial path: the bundled help image is scaled to the container, editing is turned
			// off and mode 0 is set.
			Bitmap scaledBitmap = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.img_help_erase), bitmapContainer.getWidth(), bitmapContainer.getHeight());
			editView.setImageBitmap(scaledBitmap);
			overlayView.setImageBitmap(makeOverlay(scaledBitmap));
			editView.setEditable(false);
			editView.setMODE(0);
			editView.invalidate();
		} else {
			// Undoes the tutorial lock applied in onCreate: each tool, the header back button and
			// the save button are enabled again, and the erase tool is selected.
			bottomBgLayout.setVisibility(View.VISIBLE);
			bottomLayout2.setVisibility(View.GONE);
			arrowUpEraseLayout.setVisibility(View.GONE);
			autoButton.setEnabled(true);
			eraseButton.setEnabled(true);
			restoreButton.setEnabled(true);
			cutButton.setEnabled(true);
			zoomButton.setEnabled(true);
			bottomBgLayout.setEnabled(true);
			headerBackButton.setEnabled(true);
			saveButton.setEnabled(true);
			selectTool(R.id.relMainErase, true);
			
			// Two scaling steps: first to the screen size, then by BitmapScaler to the container's
			// width and height. Those are zero until the container has been laid out, so this must
			// not run before layout.
			Bitmap scaledBitmap = BitmapScaler.scale(scaleBitmapToScreen(Activity_Cut_Bitmap.cutBitmap), bitmapContainer.getWidth(), bitmapContainer.getHeight());
			editView.setImageBitmap(scaledBitmap);
			// The overlay comes from the same scaled bitmap, so both layers have the same size.
			overlayView.setImageBitmap(makeOverlay(scaledBitmap));
			
			editView.setEditable(true);
			editView.setMODE(1);
			editView.invalidate();			
		}
		// RESET PROGRESS OF ALL SEEKBARS
		eraseOffsetSeek.setProgress(500);
		eraseRadiusSeek.setProgress(18);
		thresholdSeek2.setProgress(20);
	

		RelativeLayout translayout = findViewById(R.id.relEraseTrans1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) translayout.getLayoutParams();
		// Centers the translucent layout in its parent; the change is applied by setLayoutParams
		// below.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Initial Value of scale X and Y in Main Layout
		bitmapContainer.removeAllViews();
		bitmapContainer.setScaleX(1f);
		bitmapContainer.setScaleY(1f);
		bitmapContainer.addView(overlayView);
		bitmapContainer.addView(editView);

		translayout.setLayoutParams(params);

		// The overlay is never editable and stays hidden until selectTool picks the restore tool.
		overlayView.setMODE(5);
		overlayView.setEditable(false);
		editView.invalidate();
		overlayView.setVisibility(View.GONE);

		editView.setUndoRedoListener(new UndoRedoListener(this));
		// The edit view gets a tutorial-specific action listener only while the tutorial flag is
		// set.
		if (needTutorial) {
			editView.setActionListener(new ActionListenerYes(this));
		} else {
			editView.setActionListener(new ActionListenerNo(this));
		}
		
	}
	
	/**
	 * Resizes the bitmap, keeping its aspect ratio, using the display's pixel size read from
	 * DisplayMetrics.
	 */
	public Bitmap scaleBitmapToScreen(Bitmap bitmap){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float screen_width = metrics.widthPixels;
		float screen_height = metrics.heightPixels;
		
		float image_width=bitmap.getWidth(),image_height=bitmap.getHeight();
		
		float width_ratio = image_width/image_height;
		float height_ratio = image_height/image_width;
		
		// A bitmap wider than the screen is fitted to the screen width. Only when the width fits
		// is the height checked. Example on a 1080x1920 screen: 2000x1000 becomes 1080x540.
		if(image_width >screen_width){
			image_width = screen_width;
			image_height= image_width*height_ratio;
		}else if(image_height > screen_height){
			image_height = screen_height;
			image_width = image_height*width_ratio;
		}else{
			// A bitmap that already fits is enlarged. Wider than 3:4 fits to width, e.g. 800x600
			// gives 1080x810. Taller than 2:3 fits to height, e.g. 400x1000 gives 768x1920. Shapes
			// in between also fit to width.
			if(width_ratio >0.75){
				image_width = screen_width;
				image_height= image_width*height_ratio;
			}else if(height_ratio >1.5){
				image_height = screen_height;
				image_width = image_height*width_ratio;
			}else{
				image_width = screen_width;
				image_height = image_width*height_ratio;
			}
		}
		
		// The int casts truncate fractional sizes, and filtering is off.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)image_width, (int)image_height, false);
		return bitmap;
	}

	/**
	 * Select Tool by passing View Id in layout
	 * 
	 * @param layoutId
	 * @param isMainTool
	 *            : whether the matching tool gets highlighted; otherwise all
	 *            tools are shown unselected
	 */
	public void selectTool(final int layoutId, boolean isMainTool) {
		// Every tool not matching layoutId is reset to a transparent background and black label.
		// The match is highlighted on both bars only when isMainTool is true; otherwise it is
		// reset too.
		for (int i = 0; i < mainLayers.length; i++) {
			if (mainLayers[i].getId() != layoutId) {
				mainLayers[i].setBackgroundColor(Color.TRANSPARENT);
				eraseLayers[i].setBackgroundColor(Color.TRANSPARENT);
				mainLabels[i].setTextColor(Color.BLACK);
				eraseLabels[i].setTextColor(Color.BLACK);
			} else {
				if (isMainTool) {
					mainLayers[i].setBackgroundColor(getResources().getColor(R.color.color_select));
					eraseLayers[i].setBackgroundColor(getResources().getColor(R.color.color_select));
					mainLabels[i].setTextColor(Color.WHITE);
					eraseLabels[i].setTextColor(Color.WHITE);
				} else {
					mainLayers[i].setBackgroundColor(Color.TRANSPARENT);
					eraseLayers[i].setBackgroundColor(Color.TRANSPARENT);
					mainLabels[i].setTextColor(Color.BLACK);
					eraseLabels[i].setTextColor(Color.BLACK);
				}
			}
		}
		if (layoutId == R.id.relMainErase) {
			// The bar shows the edit view's offset shifted by 300, so an offset of 200 puts the
			// bar at 500. The auto, cut and restore branches use the same shift.
			eraseOffsetSeek.setProgress(editView.getOffset() + 300);
			offsetPanel.setVisibility(View.VISIBLE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.string_file_15));
		}
		if (layoutId == R.id.relMainAuto) {
			thresholdSeek.setProgress(editView.getOffset() + 300);
			offsetPanel.setVisibility(View.GONE);
			thresholdPanel.setVisibility(View.VISIBLE);
			cutPanel.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.string_file_4));
		}
		if (layoutId == R.id.relMainCut) {
			cutSeek.setProgress(editView.getOffset() + 300);
			offsetPanel.setVisibility(View.GONE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.VISIBLE);
			headerText.setText(getResources().getString(R.string.string_file_25));
		}
		if (layoutId == R.id.relMainRestore) {
			eraseOffsetSeek.setProgress(editView.getOffset() + 300);
			offsetPanel.setVisibility(View.VISIBLE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.string_file_43));
		}
		if (layoutId == R.id.relMainZoom) {
			offsetPanel.setVisibility(View.GONE);
			thresholdPanel.setVisibility(View.GONE);
			cutPanel.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.string_file_41));
		}
		// The green-tinted overlay is visible only for the restore tool; picking any other tool
		// hides it.
		if (layoutId == R.id.relMainRestore) {
			overlayView.setVisibility(View.VISIBLE);
		} else {
			overlayView.setVisibility(View.GONE);
		}
		// Passes the container's current scale to the edit view for every tool except zoom, so a
		// tool picked after zooming gets the scale the zoom left behind.
		if(layoutId != R.id.relMainZoom){
			editView.setScale(bitmapContainer.getScaleX());
		}
	}

	/**
	 * Posts an ImageUpdateRunnable with the view, resource id and disable flag, so callers off the
	 * UI thread can use it.
	 */
	public void showImageAsync(final ImageView imageView, final int resId, final boolean needDisable) {
		runOnUiThread(new ImageUpdateRunnable(this, imageView, resId, needDisable));
	}

	/**
	 * Returns a new bitmap of the same size and config: the original is drawn first, then
	 * drawPaint covers the whole canvas with green, giving a tinted copy.
	 */
	public Bitmap makeOverlay(Bitmap original) {
		Bitmap overlay = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
		Canvas canvas = new Canvas(overlay);

		Paint paint = new Paint();
		paint.setColor(Color.GREEN);
		// Alpha 80 out of 255, so the green is partly transparent and the original shows through.
		paint.setAlpha(80);

		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawPaint(paint);

		return overlay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_trim_face);
		bannerLayout = findViewById(R.id.linearBannerAds);
		// The ad view is created only when AdUtils allows ads, so adView stays null otherwise;
		// onDestroy checks for that.
		if(AdUtils.canShowAds(getApplicationContext())){
			adView = new AdView(this, getString(R.string.FB_bannerads),AdSize.BANNER_HEIGHT_50);

	        bannerLayout.addView(adView);
	        adView.loadAd();
		}
		else{
			// Zero height frees the banner's space in the layout when no ad is shown.
			bannerLayout.getLayoutParams().height=0;
		}
		upperViewsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_upperviews);
		arrowDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_arrow_down);
		scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_scale_view);

		// Bind All the Views
		bindViews();

		dummyLogoLayout = findViewById(R.id.linDummyLogo);

		mainEraseLabel = findViewById(R.id.txtMainErase);
		mainAutoLabel = findViewById(R.id.txtMainAuto);
		mainCutLabel = findViewById(R.id.txtMainCut);
		mainRestoreLabel = findViewById(R.id.txtMainRestore);
		mainZoomLabel = findViewById(R.id.txtMainZoom);

		eraseManualLabel = findViewById(R.id.txtEraseManual);
		eraseManualLabel.setOnClickListener(this);
		eraseAutoLabel = findViewById(R.id.txtEraseAuto2);
		eraseAutoLabel.setOnClickListener(this);
		eraseCutLabel = findViewById(R.id.txtEraseCut);
		eraseCutLabel.setOnClickListener(this);
		eraseRestoreLabel = findViewById(R.id.txtEraseRestore);
		eraseRestoreLabel.setOnClickListener(this);
		eraseZoomLabel = findViewById(R.id.txtEraseZoom2);
		eraseZoomLabel.setOnClickListener(this);

		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		needTutorial = prefs.getBoolean("needForTut", true);

		// Defers a task to the container's message queue. initEditor needs the container's
		// measured size, which is not known yet at this point in onCreate.
		bitmapContainer.post(new LayoutReadyTask(this));

		// Tutorial lock: the full tool bar is hidden, the tutorial bar and arrow are shown, and
		// the tool, header back and save buttons are disabled until initEditor's non-tutorial path
		// enables them.
		if (needTutorial) {
			bottomBgLayout.setVisibility(View.GONE);
			bottomLayout2.setVisibility(View.VISIBLE);
			arrowUpEraseLayout.setVisibility(View.VISIBLE);
			autoButton.setEnabled(false);
			eraseButton.setEnabled(false);
			restoreButton.setEnabled(false);
			cutButton.setEnabled(false);
			zoomButton.setEnabled(false);
			bottomBgLayout.setEnabled(false);
			headerBackButton.setEnabled(false);
			saveButton.setEnabled(false);
			headerText.setText(getResources().getString(R.string.string_file_50));
		}

	}

	@Override
	public void onBackPressed() {
		// During the tutorial, back opens a Yes/No confirmation handled by the exit listeners;
		// otherwise it behaves normally.
		if (needTutorial) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(getResources().getString(R.string.string_file_49))
					.setCancelable(true).setPositiveButton("Yes", new ExitYesListener(this))

					.setNegativeButton("No", new ExitNoListener(this));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// editView exists only after initEditor. Until then any click except the header back
		// button shows a message and does nothing.
		if (editView == null && v.getId() != R.id.ibEraseHeader) {
			Toast.makeText(this, getResources().getString(R.string.string_file_16), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.ibEraseUndo:
			// The dialog cannot be cancelled, and the undo work runs on a new thread. The UndoTask
			// gets the dialog so it can be closed when the work ends.
			final ProgressDialog undoProgressDialog = ProgressDialog.show(Activity_Trim_Face.this, "", getString(R.string.string_file_46) + "...", true);
			undoProgressDialog.setCancelable(false);

			new Thread(new UndoTask(this, undoProgressDialog)).start();
			break;
		case R.id.ibEraseRedo:
			final ProgressDialog redoProgressDialog = ProgressDialog.show(Activity_Trim_Face.this, "", getString(R.string.string_file_47) + "...", true);
			redoProgressDialog.setCancelable(false);
			new Thread(new RedoTask(this, redoProgressDialog)).start();
			break;
		// Ends this screen directly, with no back confirmation even during the tutorial.
		case R.id.ibEraseHeader:
			finish();
			break;

		case R.id.relEraseBottomArrowDown:
			setBottomBarVisible(false);
			break;
		case R.id.ibEraseDownArrow:
			setBottomBarVisible(true);
			break;
		// Outside passes true to setCutSide and inside passes false. Either choice stops both hint
		// animations.
		case R.id.relCutOutSide:
			cutLayer.setVisibility(View.VISIBLE);
			editView.setCutSide(true);
			cutOutsideLayer.clearAnimation();
			cutInsideLayer.clearAnimation();
			break;
		case R.id.relCutInside:
			cutLayer.setVisibility(View.VISIBLE);
			editView.setCutSide(false);
			cutOutsideLayer.clearAnimation();
			cutInsideLayer.clearAnimation();
			break;
		// Each tool case follows one pattern: restyle the bars, set the editable flag and mode,
		// hide the bottom bar, and in the tutorial hide that tool's hint and show its tutorial
		// text. Erase uses mode 1, auto 2, cut 3, restore 4 and zoom 0.
		case R.id.ibMainErase:

			selectTool(R.id.relMainErase, true);
			editView.setEditable(true);
			// Removes the zoom touch listener, if any, that the zoom tool left on the container.
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(1);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				eraseColorLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_13));
				tutorialLayout.setVisibility(View.VISIBLE);
				eraseButton.clearAnimation();
			}

			break;
		case R.id.ibMainAuto:
			selectTool(R.id.relMainAuto, true);
			editView.setEditable(true);
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(2);
			editView.invalidate();
			setBottomBarVisible(false);

			if (needTutorial) {
				eraseAutoLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_48));
				tutorialLayout.setVisibility(View.VISIBLE);
				autoButton.clearAnimation();
			}

			break;
		case R.id.ibMainCut:
			selectTool(R.id.relMainCut, true);
			editView.setEditable(true);
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(3);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				roundCutLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_14));
				tutorialLayout.setVisibility(View.VISIBLE);
				cutButton.clearAnimation();
				
			}

			break;
		case R.id.ibMainRestore:
			selectTool(R.id.relMainRestore, true);
			editView.setEditable(true);
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(4);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				eraseUndoLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_12));
				tutorialLayout.setVisibility(View.VISIBLE);
				restoreButton.clearAnimation();
			}

			break;
		case R.id.ibMainZoom:
			// Zoom disables editing and puts a new ZoomTouchListener on the container, so touches
			// pan and scale the container instead.
			editView.setEditable(false);
			// EnableZoom Touch Event on Bitmap Container
			ZoomTouchListener zoomListener = new ZoomTouchListener();
			bitmapContainer.setOnTouchListener(zoomListener);
			selectTool(R.id.relMainZoom, true);
			editView.setMODE(0);
			editView.invalidate();
			// This runs while the tutorial flag is still true, so the bar is not hidden on the
			// last tutorial step.
			setBottomBarVisible(false);
			if (needTutorial) {
				eraseZoomLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_42));
				tutorialLayout.setVisibility(View.VISIBLE);
				zoomButton.clearAnimation();
				// The tutorial ends here in memory only; the preference is not written in this
				// class.
				needTutorial = false;
				overlayView.setMODE(5);
				// The callback is attached only on the tutorial run, so it fires for the zoom that
				// ends the tutorial.
				zoomListener.setZoomDoneCallback(new ZoomDoneCallback(this));
			}
			break;
		case R.id.relativeSmoothSave:
			// Publishes the result through the static field before starting the next screen, with
			// request code 224.
			sharedBitmap = editView.getFinalBitmap();
			Intent intent = new Intent(this, Activity_Smoothness.class);
			startActivityForResult(intent, 224);
			break;

		// The erase-bar label cases repeat the matching main-button cases above, so any change to
		// a tool must be made in both places.
		case R.id.txtEraseManual:
			selectTool(R.id.relMainErase, true);
			editView.setEditable(true);
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(1);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				eraseColorLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_13));
				tutorialLayout.setVisibility(View.VISIBLE);
				eraseButton.clearAnimation();
			}
			break;
		case R.id.txtEraseAuto2:
			selectTool(R.id.relMainAuto, true);
			editView.setEditable(true);
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(2);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				eraseAutoLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_48));
				tutorialLayout.setVisibility(View.VISIBLE);
				autoButton.clearAnimation();
			}
			break;
		case R.id.txtEraseCut:
			selectTool(R.id.relMainCut, true);
			editView.setEditable(true);
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(3);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				roundCutLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_14));
				tutorialLayout.setVisibility(View.VISIBLE);
				cutButton.clearAnimation();
			}

			break;
		case R.id.txtEraseRestore:
			selectTool(R.id.relMainRestore, true);
			editView.setEditable(true);
			bitmapContainer.setOnTouchListener(null);
			editView.setMODE(4);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				eraseUndoLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_12));
				tutorialLayout.setVisibility(View.VISIBLE);
				restoreButton.clearAnimation();
			}
			break;
		case R.id.txtEraseZoom2:
			editView.setEditable(false);
			// EnableZoom Touch Event on Bitmap Container
			ZoomTouchListener zoomListener2 = new ZoomTouchListener();
			bitmapContainer.setOnTouchListener(zoomListener2);
			selectTool(R.id.relMainZoom, true);
			editView.setMODE(0);
			editView.invalidate();
			setBottomBarVisible(false);
			if (needTutorial) {
				eraseZoomLayout.setVisibility(View.GONE);
				tutorialText.setText(getResources().getString(R.string.string_file_42));
				tutorialLayout.setVisibility(View.VISIBLE);
				zoomButton.clearAnimation();
				needTutorial = false;
				overlayView.setMODE(5);
				zoomListener2.setZoomDoneCallback(new ZoomDoneCallback(this));

			}
			break;
		}

	}

	@Override
	protected void onDestroy() 
    {
        // adView is null when ads were off in onCreate, so it is destroyed only if it was created.
        if(adView!=null)
            adView.destroy();
        super.onDestroy();
    }

}
