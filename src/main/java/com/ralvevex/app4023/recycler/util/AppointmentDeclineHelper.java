/*
 * Helpers for appointment rows. initDeclineButton styles one TextView from the appointment status,
 * as a tappable decline button, as a plain status label, or not at all. showDeclineCalendarDialog
 * asks the user whether to open the calendar at an appointment's start time. The two are
 * independent static methods with no shared state.
 */
package com.ralvevex.app4023.recycler.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.util.IntentUtils;

public class AppointmentDeclineHelper {

    public static void initDeclineButton(TextView declineButton, AppointmentModel model,
                                         View.OnClickListener onClickListener) {
        // Each handled branch sets background, listener, colour, typeface and text together, so a
        // reused view switches fully between states. Only BOOKED keeps a click listener. CANCELED
        // and COMPLETED drop both background and listener, so the label cannot be tapped.
        switch (model.status()) {
            case AppointmentModel.Status.BOOKED:
                declineButton.setBackgroundResource(R.drawable.grey_button);
                declineButton.setOnClickListener(onClickListener);
                declineButton.setTextColor(Color.BLACK);
                declineButton.setTypeface(null);
                declineButton.setText(R.string.DECLINE);
                break;

            case AppointmentModel.Status.CANCELED:
                declineButton.setBackground(null);
                declineButton.setOnClickListener(null);
                declineButton.setTextColor(declineButton.getResources().getColor(R.color.appointment_cancelled));
                // Cancelled is the only state shown in bold and in its own colour resource.
                declineButton.setTypeface(null, Typeface.BOLD);
                declineButton.setText(R.string.CANCELED);
                break;

            case AppointmentModel.Status.COMPLETED:
                declineButton.setBackground(null);
                declineButton.setOnClickListener(null);
                declineButton.setTextColor(Color.BLACK);
                declineButton.setTypeface(null);
                declineButton.setText(R.string.COMPLETED);
                break;

            // Any other status leaves the view exactly as it was before the call.
            default:
                break;
        }
    }

    /**
     * Builds and shows a two-button dialog. Both buttons dismiss first, and only the positive one
     * then opens the calendar at startTime.
     */
    public static void showDeclineCalendarDialog(final Context context, final long startTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.SHOW_CALENDAR, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IntentUtils.startShowingCalendarDateActivity(context, startTime);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
