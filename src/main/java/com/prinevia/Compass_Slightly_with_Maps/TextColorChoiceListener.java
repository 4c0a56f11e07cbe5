package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;

/**
 * Sets the magnetic value label to one of eleven colours and records the choice in
 * magneticFontColor.
 */
final class TextColorChoiceListener implements DialogInterface.OnClickListener {

    final Compass_Slightly_with_Maps activity;


    TextColorChoiceListener(Compass_Slightly_with_Maps act) {

        activity = act;

    }

    

    public final void onClick(DialogInterface dialog, int which) {

        // Colours are ARGB with full alpha. magneticFontColor is stored 1-based, which + 1, so
        // index 0 to 10 gives 1 to 11. Any other index falls back to white with value 1.
        switch (which) {
        case 0:
        	activity.magneticValueLabel.setTextColor(0xffffffff); // white
        	activity.magneticFontColor = 1;
            break;
        case 1:
        	activity.magneticValueLabel.setTextColor(0xff000000); // black
        	activity.magneticFontColor = 2;
            break;
        case 2:
        	activity.magneticValueLabel.setTextColor(0xff0000ff); // blue
        	activity.magneticFontColor = 3;
            break;
        case 3:
        	activity.magneticValueLabel.setTextColor(0xff00ffff); // cyan
        	activity.magneticFontColor = 4;
            break;
        case 4:
        	activity.magneticValueLabel.setTextColor(0xffff0000); // red
        	activity.magneticFontColor = 5;
            break;
        case 5:
        	activity.magneticValueLabel.setTextColor(0xffffff00); // yellow
        	activity.magneticFontColor = 6;
            break;
        case 6:
        	activity.magneticValueLabel.setTextColor(0xff00ff00); // green
        	activity.magneticFontColor = 7;
            break;
        case 7:
        	activity.magneticValueLabel.setTextColor(0xff888888); // gray
        	activity.magneticFontColor = 8;
            break;
        case 8:
        	activity.magneticValueLabel.setTextColor(0xff444444); // dark gray
        	activity.magneticFontColor = 9;
            break;
        case 9:
        	activity.magneticValueLabel.setTextColor(0xffcccccc); // light gray
        	activity.magneticFontColor = 10;
            break;
        case 10:
        	activity.magneticValueLabel.setTextColor(0xffff00ff); // magenta
        	activity.magneticFontColor = 11;
            break;
        default:
        	activity.magneticValueLabel.setTextColor(0xffffffff); // white
        	activity.magneticFontColor = 1;
            break;
        }

        dialog.dismiss();

    }
}
