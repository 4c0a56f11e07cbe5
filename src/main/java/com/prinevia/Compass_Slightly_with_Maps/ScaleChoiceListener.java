package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

/**
 * Applies the chosen skin to the main compass and records it in compassFontColor.
 */
final class ScaleChoiceListener implements DialogInterface.OnClickListener {

    final Compass_Slightly_with_Maps activity;


    ScaleChoiceListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    public final void onClick(DialogInterface dialog, int which) {

        // Index 0 to 10 selects skin which + 1, so 1 to 11. Any other index uses skin 1.
        // compassFontColor always equals the skin number applied.
        switch (which) {
        case 0:
            activity.compassView.setSkin(1);
            activity.compassFontColor = 1;
            break;
        case 1:
            activity.compassView.setSkin(2);
            activity.compassFontColor = 2;
            break;
        case 2:
            activity.compassView.setSkin(3);
            activity.compassFontColor = 3;
            break;
        case 3:
            activity.compassView.setSkin(4);
            activity.compassFontColor = 4;
            break;
        case 4:
            activity.compassView.setSkin(5);
            activity.compassFontColor = 5;
            break;
        case 5:
            activity.compassView.setSkin(6);
            activity.compassFontColor = 6;
            break;
        case 6:
            activity.compassView.setSkin(7);
            activity.compassFontColor = 7;
            break;
        case 7:
            activity.compassView.setSkin(8);
            activity.compassFontColor = 8;
            break;
        case 8:
            activity.compassView.setSkin(9);
            activity.compassFontColor = 9;
            break;
        case 9:
            activity.compassView.setSkin(10);
            activity.compassFontColor = 10;
            break;
        case 10:
            activity.compassView.setSkin(11);
            activity.compassFontColor = 11;
            break;
        default:
            activity.compassView.setSkin(1);
            activity.compassFontColor = 1;
            break;
        }

        dialog.dismiss();

    }
}
