/*
 * Handles a pick in a colour dialog built from the colours array: the tapped row index becomes a
 * colour number that is passed to the main compass view and stored in the activity's
 * compassFontColor, and then the dialog closes. The activity reference is the only state it holds,
 * and every pick writes straight into that activity.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

/**
 * Applies the chosen text color to the main compass and records it in compassFontColor.
 */
final class CompassColorChoiceListener implements DialogInterface.OnClickListener {

    /**
     * The activity whose compassView and compassFontColor each pick updates; it is set once, in
     * the constructor.
     */
    final Compass_Slightly_with_Maps activity;


    CompassColorChoiceListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    /**
     * Called by the dialog with the tapped row. Row 4, for example, gives colour 5 on the view and
     * 5 in compassFontColor.
     */
    public final void onClick(DialogInterface dialog, int which) {

        // Index 0 to 10 selects color which + 1, so 1 to 11. Any other index uses color 1.
        // compassFontColor always equals the color number applied.
        switch (which) {
        case 0:
            activity.compassView.setColorIndex(1);
            activity.compassFontColor = 1;
            break;
        case 1:
            activity.compassView.setColorIndex(2);
            activity.compassFontColor = 2;
            break;
        case 2:
            activity.compassView.setColorIndex(3);
            activity.compassFontColor = 3;
            break;
        case 3:
            activity.compassView.setColorIndex(4);
            activity.compassFontColor = 4;
            break;
        case 4:
            activity.compassView.setColorIndex(5);
            activity.compassFontColor = 5;
            break;
        case 5:
            activity.compassView.setColorIndex(6);
            activity.compassFontColor = 6;
            break;
        case 6:
            activity.compassView.setColorIndex(7);
            activity.compassFontColor = 7;
            break;
        case 7:
            activity.compassView.setColorIndex(8);
            activity.compassFontColor = 8;
            break;
        case 8:
            activity.compassView.setColorIndex(9);
            activity.compassFontColor = 9;
            break;
        case 9:
            activity.compassView.setColorIndex(10);
            activity.compassFontColor = 10;
            break;
        case 10:
            activity.compassView.setColorIndex(11);
            activity.compassFontColor = 11;
            break;
        default:
            // An index below 0 or above 10 falls back to colour 1, the same result as row 0.
            activity.compassView.setColorIndex(1);
            activity.compassFontColor = 1;
            break;
        }

        // Closes the list dialog after every pick, including an out-of-range one.
        dialog.dismiss();

    }
}
