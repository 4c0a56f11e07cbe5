/*
 * Applies the colour picked in a dialog to the magnetic-value label, records it as a numeric code
 * in magneticFontColor, and then closes the dialog.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;
import android.graphics.Color;

final class TextColorChoiceListener implements DialogInterface.OnClickListener {

    final Compass_Slightly_with_Maps activity;


    TextColorChoiceListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    public final void onClick(DialogInterface dialog, int which) {

        // The code is the index plus one: white 1, black 2, blue 3, cyan 4, red 5, yellow 6, green
        // 7, gray 8, dark gray 9, light gray 10, magenta 11. Any other index falls back to white
        // with code 1, so no code below 1 is ever set here. The order must match the list shown in
        // the dialog.
        switch (which) {
        case 0:
        	activity.magneticValueLabel.setTextColor(Color.WHITE);
        	// magneticFontColor keeps the code, not the colour value; for example, picking index 4
        	// sets red and stores 5.
        	activity.magneticFontColor = 1;
            break;
        case 1:
        	activity.magneticValueLabel.setTextColor(Color.BLACK);
        	activity.magneticFontColor = 2;
            break;
        case 2:
        	activity.magneticValueLabel.setTextColor(Color.BLUE);
        	activity.magneticFontColor = 3;
            break;
        case 3:
        	activity.magneticValueLabel.setTextColor(Color.CYAN);
        	activity.magneticFontColor = 4;
            break;
        case 4:
        	activity.magneticValueLabel.setTextColor(Color.RED);
        	activity.magneticFontColor = 5;
            break;
        case 5:
        	activity.magneticValueLabel.setTextColor(Color.YELLOW);
        	activity.magneticFontColor = 6;
            break;
        case 6:
        	activity.magneticValueLabel.setTextColor(Color.GREEN);
        	activity.magneticFontColor = 7;
            break;
        case 7:
        	activity.magneticValueLabel.setTextColor(Color.GRAY);
        	activity.magneticFontColor = 8;
            break;
        case 8:
        	activity.magneticValueLabel.setTextColor(Color.DKGRAY);
        	activity.magneticFontColor = 9;
            break;
        case 9:
        	activity.magneticValueLabel.setTextColor(Color.LTGRAY);
        	activity.magneticFontColor = 10;
            break;
        case 10:
        	activity.magneticValueLabel.setTextColor(Color.MAGENTA);
        	activity.magneticFontColor = 11;
            break;
        default:
        	activity.magneticValueLabel.setTextColor(Color.WHITE);
        	activity.magneticFontColor = 1;
            break;
        }

        // The dialog closes only after both the colour and its code are set.
        dialog.dismiss();

    }
}
