/*
 * Converts between epoch millis and "yyyy-MM-dd" text in the device's default locale and time
 * zone. It also shows a DatePickerDialog whose month is shifted between the 1-based form callers
 * use and the 0-based form Android's picker uses. Both confirm and cancel go to one listener.
 */
package com.elrotro.appstore.train.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BasisTimesUtils {
    public static final int THEME_DEVICE_DEFAULT_LIGHT = android.R.style.Theme_DeviceDefault_Light_Dialog;

    private static final String YMD = "yyyy-MM-dd";

    public static String getStringTimeOfYMD(long timeMillis) {
        // Each call makes a new SimpleDateFormat because that class is not thread-safe; the
        // default time zone decides which day the millis fall on.
        return new SimpleDateFormat(YMD, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getDeviceTimeOfYMD() {
        return getStringTimeOfYMD(System.currentTimeMillis());
    }

    /**
     * Reads "yyyy-M-d" text into the millis of that day's local midnight; 0 when it is no date.
     */
    public static long getLongTimeOfYMD(String dateTime) {
        try {
            // Only ParseException is caught, so null text throws; parse(String) reads from the
            // start and ignores text trailing a valid date.
            return new SimpleDateFormat(YMD, Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * month counts from 1, both here and in onConfirm.
     */
    public static void showDatePickerDialog(Context context, int theme, String title, int year, int month, int day,
                                                        final OnDatePickerListener listener) {
        // The month - 1 passed as the initial month turns the caller's 1-based month into the
        // picker's 0-based one.
        DatePickerDialog dialog = new DatePickerDialog(context, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker reports months 0 to 11, so adding 1 gives callers 1 to 12: March
                // arrives as 2 and leaves as 3.
                listener.onConfirm(year, month + 1, dayOfMonth);
            }
        }, year, month - 1, day);
        // Only a cancelled dialog reaches onCancel; a dismissal without cancel reports nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        dialog.setTitle(title);
        dialog.show();
    }

    public interface OnDatePickerListener {
        void onConfirm(int year, int month, int day);

        void onCancel();
    }
}
