package ui.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenUtils {

    public static ScreenUtils instance;
    private ScreenUtils(){}

    //ps:Just set for Dialog according ScreenWidth
    public static void fitDialogToScreen(Activity activity,View view, float percentage) {
        WindowManager windowManager = activity.getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams p = view.getLayoutParams();
        // Width is the given share of the display width and height the full display height, e.g.
        // 0.7 of 1080 x 1920 gives 756 x 1920. The view must already have layout params.
        p.width = (int) (width * percentage);
        p.height = height;
        view.setLayoutParams(p);
    }

    public static int dipToPx(float dip) {
        // Uses system display metrics and truncates: 10 dp at density 2.75 is 27.5, returned as
        // 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    //get or create Instance
    public static ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        return instance;
    }

    public int getStatusBarHeight(Context mContext) {
        Resources res = mContext.getResources();
        // If the platform dimen is not found the identifier is 0 and the lookup throws
        // Resources.NotFoundException.
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outputMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outputMetrics);
        return outputMetrics.widthPixels;
    }

    //check sdCard is Mounted
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //get text height from the Paint's font metrics
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent positive, so ascent -28 and descent 7 give 35.
        return  Math.abs(fm.ascent)+fm.descent;
    }

    public static int pxToDp(float pxValue) {
        final float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 100 px at density 3 is 33.3, returned as
        // 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float pxToSp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return pxValue / scale;
    }

    public static int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                Resources.getSystem().getDisplayMetrics()
        );
    }
}
