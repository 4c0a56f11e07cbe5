/*
 * Handles a click in the tiny compass color dialog. It turns the picked list position into a color
 * number, applies that number to the activity's tinyCompassView and stores it in the activity's
 * tinyFontColor field, then closes the dialog.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

/**
 * Applies the chosen text color to the tiny compass and records it in tinyFontColor.
 */
final class TinyCompassColorChoiceListener implements DialogInterface.OnClickListener {

    /**
     * The activity whose tiny compass view and tinyFontColor field this listener writes; the
     * constructor sets it once and nothing replaces it.
     */
    final Compass_Slightly_with_Maps activity;


    TinyCompassColorChoiceListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    /**
     * The dialog passes the picked list position as which, so position 4 applies color 5 and
     * position 10 applies color 11.
     */
    public final void onClick(DialogInterface dialog, int which) {

        // Index 0 to 10 selects color which + 1, so 1 to 11. Any other index uses color 1.
        // tinyFontColor always equals the color number applied.
        switch (which) {
        case 0:
        	activity.tinyCompassView.setColorIndex(1);
        	activity.tinyFontColor = 1;
            break;
        case 1:
        	activity.tinyCompassView.setColorIndex(2);
        	activity.tinyFontColor = 2;
            break;
        case 2:
        	activity.tinyCompassView.setColorIndex(3);
        	activity.tinyFontColor = 3;
            break;
        case 3:
        	activity.tinyCompassView.setColorIndex(4);
        	activity.tinyFontColor = 4;
            break;
        case 4:
        	activity.tinyCompassView.setColorIndex(5);
        	activity.tinyFontColor = 5;
            break;
        case 5:
        	activity.tinyCompassView.setColorIndex(6);
        	activity.tinyFontColor = 6;
            break;
        case 6:
        	activity.tinyCompassView.setColorIndex(7);
        	activity.tinyFontColor = 7;
            break;
        case 7:
        	activity.tinyCompassView.setColorIndex(8);
        	activity.tinyFontColor = 8;
            break;
        case 8:
        	activity.tinyCompassView.setColorIndex(9);
        	activity.tinyFontColor = 9;
            break;
        case 9:
        	activity.tinyCompassView.setColorIndex(10);
        	activity.tinyFontColor = 10;
            break;
        case 10:
        	activity.tinyCompassView.setColorIndex(11);
        	activity.tinyFontColor = 11;
            break;
        // A position outside 0 to 10, such as a negative which, ends exactly as position 0 does.
        default:
        	activity.tinyCompassView.setColorIndex(1);
        	activity.tinyFontColor = 1;
            break;
        }

        // Dismissal follows the switch, so every path closes the dialog, the default one included.
        dialog.dismiss();

    }
}
