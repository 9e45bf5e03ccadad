/*
 * Static helpers: one resolves a tint colour from a theme style, one appends timestamped lines to
 * a text file in the app's external files directory, one checks a permission against the
 * application context, and one returns its argument unchanged. The log directory is resolved once
 * and kept in a static field for later writes.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.wellatec.aglogictender.AgLogicTenderApplication;
import com.wellatec.aglogictender.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TenderLog {
    public static File logFile;
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public static int resolveTintColor(Context context, int styleAttrID) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, the attribute's style reference lands in typedValue.data, which
        // obtainStyledAttributes then reads as a style resource id.
        context.getTheme().resolveAttribute(styleAttrID, typedValue, true);
        int[] attrToGet = new int[]{R.attr.tintColor};
        int attrIndex = 0;

        TypedArray resultTypedArray = context.obtainStyledAttributes(typedValue.data, attrToGet);

        // White is returned when that style sets no tintColor.
        int result = resultTypedArray.getColor(attrIndex, Color.WHITE);
        resultTypedArray.recycle();
        return result;
    }

    public static void writeLog(Context context, String logString) {
        // Writing happens only when the debug string resource reads exactly "release"; any other
        // value returns before any file work.
        if (!"release".equals(context.getString(R.string.debug))) {
            return;
        }
        BufferedWriter bufferedWriter = null;
        try {
            // Despite its name, logFile holds the directory; TenderLog.txt is opened inside it on
            // each call.
            if (logFile == null) {
                logFile = new File(AgLogicTenderApplication.appContext.getExternalFilesDir(null).toString(), "/Files/AglogicTender");
                if (!logFile.isDirectory()) {
                    logFile.mkdirs();
                }
            }
            File file = new File(logFile, "TenderLog.txt");
            if (!file.exists()) {
                file.createNewFile();
            }

            logString = dateFormat.format(Calendar.getInstance().getTime()) +" - "+ logString;
            bufferedWriter = new BufferedWriter(
                    new FileWriter(file, true));
            bufferedWriter.append(logString);
            bufferedWriter.newLine();
            bufferedWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean checkPermission(String permString) {
        return ContextCompat.checkSelfPermission(AgLogicTenderApplication.appContext, permString) == PackageManager.PERMISSION_GRANTED;
    }

    public static String passThrough(String text){
        return text;
    }
}
