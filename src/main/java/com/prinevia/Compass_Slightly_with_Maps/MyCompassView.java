/*
 * Renders a bitmap compass whose arrow is rotated by the heading passed to setAzimuth, plus a text
 * label naming the nearest of eight compass points and the whole-degree value. configure picks a
 * resource set by layoutMode and decodes it. It scales the bitmaps to the sizes it is given,
 * stores the scaled copies and their centres in fields, and recycles the unscaled sources; onDraw
 * reads only those scaled fields. Modes 0 to 4 size the compass from the height and put the label
 * top-left, modes 200 to 204 size it from the width and centre the label, and mode 100 stacks
 * plate, arrow and mask. setAzimuth clears upToDate and invalidates, each drawing pass invalidates
 * again while it stays clear, and configure sets it, which stops drawing. setTextScale must run
 * before configure, which bakes textScale into the text size.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a compass with a rotating arrow and a heading label, with bitmaps and sizes picked by
 * layoutMode in configure. Nothing is drawn until configure has loaded the bitmaps and setAzimuth
 * has been called at least once after it.
 */
public class MyCompassView extends View {

	/**
	 * Last value given to setColorIndex or configure; only 1 to 11 map to a text colour, and any
	 * other value leaves textPaint's colour as it was.
	 */
	private int colorIndex;
	/**
	 * Cleared by setAzimuth and set by configure. onDraw draws only while this is false. It starts
	 * set, so a view drawn before configure draws nothing.
	 */
	private boolean upToDate = true;
	/**
	 * The first three hold decoded resources only until configure has scaled them, after which
	 * each is recycled unless createScaledBitmap returned the same object. The scaled fields are
	 * what onDraw draws, and they stay null until a configure call with a handled layoutMode and
	 * positive sizes gets through its scaling.
	 */
	private Bitmap arrowBitmap, compassBitmap, backgroundBitmap,
			scaledArrowBitmap, scaledCompassBitmap, scaledBackgroundBitmap;

	/**
	 * Half the width and height of the scaled arrow and compass bitmaps, in pixels, used to put
	 * each bitmap's centre on the view centre. Mode 100 instead stores the background's centre in
	 * compassCenterX/Y and the compass bitmap's centre in plateCenterX/Y, and sets arrowCenterY to
	 * 0; plateCenterX/Y are set only in that mode.
	 */
	private int arrowCenterX, arrowCenterY, compassCenterX, compassCenterY,
			plateCenterX, plateCenterY;
	/**
	 * Read only in onDraw, and setDimmed does not invalidate, so a change shows on the next
	 * drawing pass. In modes 0 to 4 and 200 to 204 it makes the background fully transparent and
	 * the compass partly transparent; mode 100 ignores it.
	 */
	private boolean dimmed;
	/**
	 * Degrees from setAzimuth, used unchanged as the arrow's rotation and negated for the label.
	 */
	private float heading = 0;
	/**
	 * Text style, stroke and size are set by configure and the colour by setColorIndex.
	 */
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint compassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused for both the compass and the arrow on every pass; each use begins with setTranslate,
	 * which replaces the whole matrix, so no transform carries over between bitmaps or frames.
	 */
	private Matrix drawMatrix = new Matrix();
	/**
	 * Never changed here, so it stays the identity and the background is drawn at the view's
	 * top-left corner at its scaled size.
	 */
	private Matrix backgroundMatrix = new Matrix();
	/**
	 * Label drawn by onDraw; it is reassigned only when the whole-degree heading falls in 0 to
	 * 359, so any other value keeps the previous label.
	 */
	private String headingText = " ";
	/**
	 * Whole-degree form of -heading, recomputed at the start of each drawing pass.
	 */
	private int headingDegrees = 0;
	/**
	 * Both sizes come only from configure; modes 0 to 4 and 100 centre on them in onDraw, while
	 * modes 200 to 204 centre on the canvas size instead.
	 */
	private int viewHeight = 0;
	private int viewWidth = 0;
	/**
	 * Multiplier for text size and label padding; it is 0 until setTextScale runs, so a configure
	 * before setTextScale sets a text size of 0.
	 */
	private double textScale = 0;

	/**
	 * Chooses both the resource set in configure and the drawing branch in onDraw; values other
	 * than 0 to 4, 100 and 200 to 204 load nothing and draw nothing.
	 */
	private int layoutMode = 0;

	private Context context;

	/** Constructor with Context */
	public MyCompassView(Context context) {
		// Only keeps the context; no bitmaps exist until configure runs.
		super(context);
		this.context = context;
	}

	/** Constructor with Context and AttributeSet */
	public MyCompassView(Context context, AttributeSet attributeset) {
		// Constructor used when the view comes from a layout; like the other one it leaves every
		// bitmap null until configure.
		super(context, attributeset);
		this.context = context;
	}

	/** Sets the scale for text in the view */
	public final void setTextScale(double scale) {
		// Only stored. configure and onDraw read it, so it has to be set before configure for the
		// text size to follow it: scale 1.5 gives (int) 22.5 = 22 in modes 0 to 4 and (int) 37.5 =
		// 37 in mode 100 and modes 200 to 204.
		textScale = scale;
	}

	/** Sets the heading (angle from magnetic north) */
	public final void setAzimuth(float heading) {
		// Clearing the flag lets onDraw draw again; it stays cleared, and every pass invalidates,
		// so drawing continues until configure sets it.
		upToDate = false;
		this.heading = heading;
		invalidate(); /* Redraw and call onDraw */
	}

	/** Sets the text color in the view */
	public final void setColorIndex(int i) {
		// configure ends by calling this method, so the index passed there replaces any earlier
		// setting. Nothing is invalidated, so a new colour appears on the next drawing pass.
		this.colorIndex = i;

		// Example: 5 selects red; 0 or 12 matches no branch and the current colour stays.
		if (colorIndex == 1)
			textPaint.setColor(Color.WHITE);
		else if (colorIndex == 2)
			textPaint.setColor(Color.BLACK);
		else if (colorIndex == 3)
			textPaint.setColor(Color.BLUE);
		else if (colorIndex == 4)
			textPaint.setColor(Color.CYAN);
		else if (colorIndex == 5)
			textPaint.setColor(Color.RED);
		else if (colorIndex == 6)
			textPaint.setColor(Color.YELLOW);
		else if (colorIndex == 7)
			textPaint.setColor(Color.GREEN);
		else if (colorIndex == 8)
			textPaint.setColor(Color.GRAY);
		else if (colorIndex == 9)
			textPaint.setColor(Color.DKGRAY);
		else if (colorIndex == 10)
			textPaint.setColor(Color.LTGRAY);
		else if (colorIndex == 11)
			textPaint.setColor(Color.MAGENTA);

	}

	/**
	 * Loads the theme picked by layoutMode and scales it to height and width, which must both be
	 * positive. Each theme branch sets text style, stroke and size from textScale. It turns on
	 * filtering and anti-aliasing for the three bitmap paints, decodes three resources, scales
	 * them, records centres and recycles the unscaled sources. At most one branch matches a given
	 * layoutMode. When createScaledBitmap throws IllegalArgumentException, as it does for a size
	 * of 0 or less, the rest of that try block is skipped and the fields it had not reached keep
	 * their previous values. The method always ends by setting upToDate and applying colorIndex.
	 */
	public final void configure(int height, int width, int layoutMode,
			int colorIndex) {
		this.viewHeight = height;
		this.viewWidth = width;
		// Kept so onDraw runs the branch that matches the bitmaps loaded here.
		this.layoutMode = layoutMode;

		// Use Theme 0
		if (layoutMode == 0) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			// Cast to int before setTextSize, so the size is a whole number: textScale 1.3 gives
			// (int) 19.5 = 19.
			textPaint.setTextSize((int) (15 * textScale));

			// Bitmap filtering makes the scaled and rotated draws in onDraw sample smoothly
			// instead of taking the nearest pixel.
			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow);
			// Each decode yields a full-size bitmap that serves only as the source for the scaling
			// below.
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass);
			backgroundBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.bg);

			// Everything that depends on the scaled sizes sits in this try, so a failed scale
			// skips the centre and recycle steps together.
			try {
				// Square compass 98% of the view height on each side: height 400 gives (int) 392.0
				// = 392, so compassCenterX and compassCenterY become 196.
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						(int) (viewHeight * 0.98), (int) (viewHeight * 0.98),
						true);

				// The width expression stays in int arithmetic until the 0.81 factor. With height
				// 400 and a 60×300 arrow: 400 × 60 = 24000, / 300 = 80, × 0.81 = 64.8, cast to 64,
				// and the height is (int) 324.0 = 324. Because the integer division comes first,
				// the ratio is truncated before the factor is applied.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewHeight * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.81),
						(int) (viewHeight * 0.81),
						true);

				// The background fills the view exactly, width by height.
				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				// With the 64×324 example these are 32 and 162; onDraw rotates the arrow about
				// this point and moves it onto the view centre.
				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				// Integer halves: an odd size such as 391 gives 195, so the compass sits at most
				// half a pixel off centre.
				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				// Must stay after every createScaledBitmap call, because those calls, and the
				// arrow width formula, read these bitmaps. Only the scaled fields are used for
				// drawing; a bitmap already at the requested size comes back as the same object
				// and is kept.
				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		} else if (layoutMode == 200) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			// The 200-series modes use 25 instead of 15 as the base text size, so textScale 1
			// gives 25.
			textPaint.setTextSize((int) (25 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow);
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass);
			backgroundBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.bg);

			try {
				// In the 200-series modes the compass and arrow are sized from the view width
				// instead of the height, so a 480-wide view gets a 480×480 compass with centre
				// 240, 240.
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						viewWidth, viewWidth, true);

				// Same arrow formula as mode 0 with the width as base: width 480 and a 60×300
				// arrow give 480 × 60 / 300 = 96, × 0.81 = 77.76, cast to 77, and a height of
				// (int) 388.8 = 388.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewWidth * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.81),
						(int) (viewWidth * 0.81),
						true);

				// The background still takes both view dimensions.
				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				// Same recycle rule as mode 0: each source is released only if it differs from its
				// scaled copy, and only after every read of it above.
				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		}
		// Use Theme 1
		if (layoutMode == 1) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (15 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_2);
			// Themes 1 and 201 use the _2 resources, including their own background; their sizes
			// follow modes 0 and 200.
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_2);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg_2);

			try {
				// Compass and arrow factors are the same as mode 0: 0.98 for the compass, 0.81 for
				// both arrow dimensions.
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						(int) (viewHeight * 0.98), (int) (viewHeight * 0.98),
						true);

				scaledArrowBitmap = Bitmap.createScaledBitmap(
						// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewHeight * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.81),
						// Height as a fraction of the view height
						(int) (viewHeight * 0.81),
						// Use bilinear filtering
						true);

				// Background scaled to the full view, as in every mode but 100.
				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {
			}
		} else if (layoutMode == 201) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (25 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_2);
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_2);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg_2);

			try {
				// Width-based sizing as in mode 200, only with the _2 resources.
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						viewWidth, viewWidth, true);

				scaledArrowBitmap = Bitmap.createScaledBitmap(
						// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewWidth * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.81),
						// Height as a fraction of the view width
						(int) (viewWidth * 0.81),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {
			}
		}

		// Use Theme 2
		if (layoutMode == 2) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (15 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_3);
			// Themes 2 and 202 use the _3 resources.
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_3);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg_3);

			try {
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						(int) (viewHeight * 0.98), (int) (viewHeight * 0.98),
						true);

				// The height factor (0.77) is smaller than the width factor (0.81), so the arrow
				// comes out slightly wider for its height than the source: height 400 and a 60×300
				// arrow give 64 wide and (int) 308.0 = 308 high.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewHeight * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.81),
						// Height as a fraction of the view height
						(int) (viewHeight * 0.77),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		} else if (layoutMode == 202) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (25 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_3);
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_3);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg_3);

			try {
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						viewWidth, viewWidth, true);

				// For width 480 the arrow becomes 77 wide and (int) 369.6 = 369 high.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewWidth * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.81),
						// Height as a fraction of the view width
						(int) (viewWidth * 0.77),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		}

		// Use Theme 3
		if (layoutMode == 3) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (15 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);
			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_4);
			// Themes 3 and 203 pair the _4 arrow and compass with the same bg background that
			// theme 0 uses.
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_4);
			backgroundBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.bg);

			try {
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						(int) (viewHeight * 0.98), (int) (viewHeight * 0.98),
						true);

				// Factors 0.75 and 0.73: height 400 with a 60×300 arrow gives 80 × 0.75 = 60 wide
				// and (int) 292.0 = 292 high, so the centres are 30 and 146.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewHeight * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.75),
						// Height as a fraction of the view height
						(int) (viewHeight * 0.73),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		} else if (layoutMode == 203) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (25 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);
			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_4);
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_4);
			backgroundBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.bg);

			try {
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						viewWidth, viewWidth, true);

				// Width 480 gives 96 × 0.75 = 72 wide and (int) 350.4 = 350 high.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewWidth * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.75),
						// Height as a fraction of the view width
						(int) (viewWidth * 0.73),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		}
		// Use Theme 4
		if (layoutMode == 4) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (15 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_5);
			// Themes 4 and 204 use the _5 arrow and compass with the shared bg background.
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_5);
			backgroundBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.bg);

			try {
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						(int) (viewHeight * 0.98), (int) (viewHeight * 0.98),
						true);

				// Factors 0.60 and 0.45 give a shorter arrow: height 400 and a 60×300 source give
				// 80 × 0.6 = 48 wide and 180 high, so arrowCenterY is 90.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewHeight * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.60),
						// Height as a fraction of the view height
						(int) (viewHeight * 0.45),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		} else if (layoutMode == 204) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			textPaint.setStrokeWidth(3f);
			textPaint.setTextSize((int) (25 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);

			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.arrow_5);
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.compass_5);
			backgroundBitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.bg);

			try {
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						viewWidth, viewWidth, true);

				// Width 480 gives 96 × 0.6 = 57.6, cast to 57, and a height of 216.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewWidth * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.60),
						// Height as a fraction of the view width
						(int) (viewWidth * 0.45),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, viewWidth, viewHeight,
						true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				arrowCenterY = (int) (scaledArrowBitmap.getHeight() / 2.0);

				compassCenterX = scaledCompassBitmap.getWidth() / 2;
				compassCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		}

		// Use Theme 100
		if (layoutMode == 100) {
			// Draw Text paint configurations
			textPaint.setStyle(Style.FILL);
			// This mode draws its text with stroke 5 and a base size of 25.
			textPaint.setStrokeWidth(5f);
			textPaint.setTextSize((int) (25 * textScale));

			compassPaint.setFilterBitmap(true);
			compassPaint.setAntiAlias(true);
			arrowPaint.setFilterBitmap(true);
			arrowPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			backgroundPaint.setAntiAlias(true);
			// Decode the image
			arrowBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.sarw);
			// Mode 100 uses its own set: sarw as the arrow, com_mask as the compass bitmap and
			// smss_plate as the background. Here the background is sized and centred like a dial
			// rather than filling the view.
			compassBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.com_mask);
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.smss_plate);

			try {
				// Compass bitmap 55% and background plate 68% of the view height: height 800 gives
				// squares of 440 and 544 pixels.
				scaledCompassBitmap = Bitmap.createScaledBitmap(compassBitmap,
						(int) (viewHeight * 0.55), (int) (viewHeight * 0.55),
						true);

				// Height 800 with a 60×300 arrow: 800 × 60 / 300 = 160, × 0.6 = 96 wide, and (int)
				// 520.0 = 520 high.
				scaledArrowBitmap = Bitmap.createScaledBitmap(
				// Create a new bitmap with the scaled dimensions
						arrowBitmap,
						// Width keeps the arrow's aspect ratio
						(int) (viewHeight * arrowBitmap.getWidth()
								/ arrowBitmap.getHeight() * 0.60),
						// Height as a fraction of the view height
						(int) (viewHeight * 0.65),
						// Use bilinear filtering
						true);

				scaledBackgroundBitmap = Bitmap.createScaledBitmap(
						backgroundBitmap, (int) (viewHeight * 0.68),
						(int) (viewHeight * 0.68), true);

				arrowCenterX = (int) (scaledArrowBitmap.getWidth() / 2.0);
				// Zero, so the translate in onDraw puts the arrow's top edge at the view's top;
				// onDraw pivots it about the view centre instead of its own middle.
				arrowCenterY = 0;
				// These two hold the background plate's centre, 272 for the 544 example, and
				// onDraw uses them to centre the plate.
				compassCenterX = scaledBackgroundBitmap.getWidth() / 2;
				compassCenterY = scaledBackgroundBitmap.getHeight() / 2;
				// These hold the compass bitmap's centre, 220 for the 440 example, and onDraw
				// centres the compass bitmap on them.
				plateCenterX = scaledCompassBitmap.getWidth() / 2;
				plateCenterY = scaledCompassBitmap.getHeight() / 2;

				if (backgroundBitmap != scaledBackgroundBitmap)
					backgroundBitmap.recycle();
				if (compassBitmap != scaledCompassBitmap)
					compassBitmap.recycle();
				if (arrowBitmap != scaledArrowBitmap)
					arrowBitmap.recycle();

			} catch (IllegalArgumentException e) {

			}
		}

		// No drawing happens after this until the next setAzimuth clears the flag.
		upToDate = true;
		// Runs for every layoutMode, including ones no branch handles, so the colour is applied
		// even when no bitmaps were loaded.
		this.colorIndex = colorIndex;
		setColorIndex(colorIndex);
	}

	/** Sets whether to dim the view or not */
	public final void setDimmed(boolean b) {
		// Only stored; the field comment says what each mode does with it.
		dimmed = b;
	}

	/** Draws the background, compass, arrow and heading text */
	@Override
	protected void onDraw(Canvas c) {
		// Each branch builds the label from the heading and then draws background, compass, arrow
		// and text in that order, so later items cover earlier ones. Each branch then invalidates,
		// so the view redraws every frame while upToDate stays cleared. The tests compare one
		// layoutMode value, so at most one branch runs per call.
		if (layoutMode == 0) {
			// Specifically, a point of reference established on the screen
			// which all items should be drawn at.
			int centerX = viewWidth / 2;
			// The centre comes from the configured sizes rather than the canvas, matching the
			// sizes the bitmaps were scaled to.
			int centerY = viewHeight / 2;

			// Skips drawing entirely once configure has set upToDate, until setAzimuth is called
			// again.
			if (!upToDate) {

				// Label baseline y: the text starts at x = 5 with its baseline (int) (15 ×
				// textScale) from the top, e.g. 22 for scale 1.5.
				int textYPadding = (int) (15 * textScale);

				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					// The eight ranges cover every whole number from 0 to 359 in 45-degree sectors
					// centred on the eight points, with north wrapping from 338 through 22. The
					// cast truncates toward zero: heading -45.7 gives 45 and the label "NE 45"
					// followed by a space and the trailing symbol. A heading of 10 gives -10,
					// matches no range, and the previous label stays.
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				// 23 to 67; 22 belongs to north above, so the integer ranges leave no gap and
				// never overlap, and at most one test sets the label.
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				// Each later sector also spans 45 whole degrees; E covers 68 to 112, centred on
				// 90.
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				// S covers 158 to 202, centred on 180.
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff canvas ---
				// Draw background picture

				if (!dimmed) {
					// The background is drawn in both cases and only its alpha differs; with alpha
					// 0 when dimmed it adds nothing to the frame.
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}

				// Puts the compass centre on the view centre: a 480×800 view with a 392 compass
				// gives offsets 240 - 196 = 44 and 400 - 196 = 204.
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					// Alpha 85 of 255, about one third opaque, while dimmed.
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}

				// setTranslate resets the matrix, then preRotate makes the rotation apply first,
				// about the arrow's own centre in bitmap coordinates. The translation then moves
				// that centre onto the view centre. With centre 240, 400 and a 64×324 arrow, the
				// offset is 208, 238 and the arrow spins in place; a positive heading turns it
				// clockwise on screen.
				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				// The arrow paint's alpha is never changed, so the arrow stays fully opaque even
				// when dimmed.
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				// Drawn last so the label sits above every bitmap.
				c.drawText(headingText, 5f, textYPadding, textPaint);
				// Schedules another pass; with upToDate still cleared this branch repeats each
				// frame and always draws the latest heading.
				invalidate();
			}
		} else if (layoutMode == 200) {
			// The 200-series modes centre on the canvas size instead of the configured view size.
			int centerX = c.getWidth() / 2;
			int centerY = c.getHeight() / 2;
			if (!upToDate) {
				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					// Same sector mapping as mode 0; only the label's placement differs in these
					// modes.
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";
				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff on canvas ---
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}
				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				// Measures the label so it can be centred: with viewWidth 480 and a bound 100 wide
				// and 20 high, x is (480 - 100) / 2 = 190 and the baseline sits at 30.
				Rect r = new Rect();
				textPaint.getTextBounds(headingText, 0, headingText.length(), r);

				int textXPadding = (viewWidth - r.width()) / 2;
				// The baseline sits the label's bound height plus 10 down, so the top of glyphs
				// without descenders falls about 10 pixels below the top edge.
				int textYpadding = r.height() + 10;

				c.drawText(headingText, textXPadding, textYpadding, textPaint);

				// Keeps redrawing while upToDate stays cleared, as in mode 0.
				invalidate();
			}
		}

		// Mode 1 draws exactly as mode 0; only the bitmaps loaded by configure differ.
		if (layoutMode == 1) {
			// Specifically, a point of reference established on the screen
			// which all items should be drawn at.
			int centerX = viewWidth / 2;
			int centerY = viewHeight / 2;

			if (!upToDate) {

				// Top-left label with the same 15 × textScale baseline as mode 0.
				int textYPadding = (int) (15 * textScale);

				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff canvas ---
				// Draw background picture
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}

				// The compass and arrow centres come from this theme's scaled bitmaps, so they
				// land on the view centre at any size.
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}

				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				c.drawText(headingText, 5f, textYPadding, textPaint);
				invalidate();

			}
		} else if (layoutMode == 201) {
			// Mode 201 draws exactly as mode 200, with a centred label.
			int centerX = c.getWidth() / 2;
			int centerY = c.getHeight() / 2;
			if (!upToDate) {
				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";
				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff on canvas ---
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}
				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				Rect r = new Rect();
				// The label is measured on every pass, since its width changes with the digits and
				// the sector name.
				textPaint.getTextBounds(headingText, 0, headingText.length(), r);

				int textXPadding = (viewWidth - r.width()) / 2;
				int textYpadding = r.height() + 10;

				c.drawText(headingText, textXPadding, textYpadding, textPaint);

				invalidate();
			}
		}

		// Mode 2 draws as mode 0; its arrow, shorter than it is wide, still turns about its own
		// centre because arrowCenterX/Y come from its scaled size.
		if (layoutMode == 2) {
			// Specifically, a point of reference established on the screen
			// which all items should be drawn at.
			int centerX = viewWidth / 2;
			int centerY = viewHeight / 2;

			if (!upToDate) {

				// Same top-left baseline, (int) (15 × textScale).
				int textYPadding = (int) (15 * textScale);

				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff canvas ---
				// Draw background picture

				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}

				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}

				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				// The pivot is given in bitmap coordinates, before the translation set on the line
				// above takes effect.
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				c.drawText(headingText, 5f, textYPadding, textPaint);
				invalidate();

			}
		} else if (layoutMode == 202) {
			// Mode 202 draws as mode 200.
			int centerX = c.getWidth() / 2;
			int centerY = c.getHeight() / 2;
			if (!upToDate) {
				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";
				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff on canvas ---
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}
				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				Rect r = new Rect();
				textPaint.getTextBounds(headingText, 0, headingText.length(), r);

				// Integer division; odd leftover space is rounded down, e.g. (480 - 99) / 2 = 190.
				int textXPadding = (viewWidth - r.width()) / 2;
				int textYpadding = r.height() + 10;

				c.drawText(headingText, textXPadding, textYpadding, textPaint);

				invalidate();
			}
		}

		// Mode 3 draws as mode 0, with the _4 bitmaps.
		if (layoutMode == 3) {
			// Specifically, a point of reference established on the screen
			// which all items should be drawn at.
			int centerX = viewWidth / 2;
			int centerY = viewHeight / 2;

			if (!upToDate) {

				int textYPadding = (int) (15 * textScale);

				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff canvas ---
				// Draw background picture
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}

				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}

				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				// For the 60×292 arrow of this theme the pivot is 30, 146, the arrow's own middle.
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				c.drawText(headingText, 5f, textYPadding, textPaint);
				invalidate();

			}
		} else if (layoutMode == 203) {
			// Mode 203 draws as mode 200.
			int centerX = c.getWidth() / 2;
			int centerY = c.getHeight() / 2;
			if (!upToDate) {
				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";
				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff on canvas ---
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}
				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				Rect r = new Rect();
				textPaint.getTextBounds(headingText, 0, headingText.length(), r);

				int textXPadding = (viewWidth - r.width()) / 2;
				int textYpadding = r.height() + 10;

				c.drawText(headingText, textXPadding, textYpadding, textPaint);

				invalidate();
			}
		}

		// Mode 4 draws as mode 0, with the _5 bitmaps and their shorter arrow.
		if (layoutMode == 4) {
			// Specifically, a point of reference established on the screen
			// which all items should be drawn at.
			int centerX = viewWidth / 2;
			int centerY = viewHeight / 2;

			if (!upToDate) {

				int textYPadding = (int) (15 * textScale);

				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff canvas ---
				// Draw background picture
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}

				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}

				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				// For height 400 this arrow is 48×180, so it is centred at 24, 90 and covers less
				// of the compass than the arrows of the other themes.
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				c.drawText(headingText, 5f, textYPadding, textPaint);
				invalidate();

			}
		} else if (layoutMode == 204) {
			// Mode 204 draws as mode 200.
			int centerX = c.getWidth() / 2;
			int centerY = c.getHeight() / 2;
			if (!upToDate) {
				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";
				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff on canvas ---
				if (!dimmed) {
					backgroundPaint.setAlpha(255);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				} else {
					backgroundPaint.setAlpha(0);
					c.drawBitmap(scaledBackgroundBitmap, backgroundMatrix,
							backgroundPaint);
				}
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				if (!dimmed) {
					compassPaint.setAlpha(255);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				} else {
					compassPaint.setAlpha(85);
					c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);
				}
				drawMatrix.setTranslate(centerX - arrowCenterX, centerY
						- arrowCenterY);
				drawMatrix.preRotate(heading, arrowCenterX, arrowCenterY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				Rect r = new Rect();
				textPaint.getTextBounds(headingText, 0, headingText.length(), r);

				int textXPadding = (viewWidth - r.width()) / 2;
				int textYpadding = r.height() + 10;

				c.drawText(headingText, textXPadding, textYpadding, textPaint);

				invalidate();
			}
		}

		// Mode 100 draws plate, arrow, then the compass bitmap on top. It ignores dimmed and draws
		// the plate with compassPaint, whose alpha this branch never sets.
		if (layoutMode == 100) {
			// Specifically, a point of reference established on the screen
			// which all items should be drawn at.
			int centerX = viewWidth / 2;
			int centerY = viewHeight / 2;
			if (!upToDate) {

				// Baseline at (int) (25 × textScale), matching this mode's larger text.
				int textYPadding = (int) (25 * textScale);

				// The compas is moving counter-clockwise so need to flip to a
				// positive value
				headingDegrees = (int) -heading;

				// Approximate the value to nearest orthogonals
				if (headingDegrees >= 0 && headingDegrees <= 22
						|| headingDegrees >= 338 && headingDegrees <= 359) {
					headingText = "N".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 23 && headingDegrees < 68) {
					headingText = "NE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 68 && headingDegrees < 113) {
					headingText = "E".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 113 && headingDegrees < 158) {
					headingText = "SE".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 158 && headingDegrees < 203) {
					headingText = "S".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 203 && headingDegrees < 248) {
					headingText = "SW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 248 && headingDegrees < 293) {
					headingText = "W".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}
				if (headingDegrees >= 293 && headingDegrees < 338) {
					headingText = "NW".toString() + " " + headingDegrees + " "
							+ "\u00ba";

				}

				// --- Draw stuff on canvas ---

				// Draw background picture
				drawMatrix.setTranslate(centerX - compassCenterX, centerY
						- compassCenterY);
				// The plate is centred on compassCenterX/Y, which configure set from the plate in
				// this mode: for height 800 it starts 400 - 272 = 128 pixels from the top.
				c.drawBitmap(scaledBackgroundBitmap, drawMatrix, compassPaint);

				// With arrowCenterY at 0 this shifts only horizontally, so the arrow's top edge
				// stays at the view's top.
				drawMatrix.setTranslate(centerX - arrowCenterX, arrowCenterY);
				// The pivot (arrowCenterX, centerY) is in the arrow's own coordinates; after the
				// shift it lands on the view centre, so the arrow turns about the middle of the
				// view, not its own middle. For an 800-high view and a 520-high arrow the pivot is
				// 400 pixels down the arrow.
				drawMatrix.preRotate(heading, arrowCenterX, centerY);
				c.drawBitmap(scaledArrowBitmap, drawMatrix, arrowPaint);

				// Draw compass
				drawMatrix.setTranslate(centerX - plateCenterX, centerY
						- plateCenterY);
				// Drawn after the arrow so the compass bitmap covers it, centred by
				// plateCenterX/Y, which hold this bitmap's centre.
				c.drawBitmap(scaledCompassBitmap, drawMatrix, compassPaint);

				c.drawText(headingText, 5f, textYPadding, textPaint);
				// As in the other modes, drawing repeats each frame until configure sets upToDate.
				invalidate();

			}
		}

	}
}
