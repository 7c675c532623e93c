/*
 * Shared constants for the border-light themes: preference keys and names, a log tag, and sixteen
 * six-entry color arrays built once at class load. The prefs field is not assigned here and stays
 * null until other code sets it, though code such as the cropped-image saver writes through it.
 */
package app.theme;

import android.content.SharedPreferences;
import android.graphics.Color;

public class ThemeConstants{
    public static String themePathKey = "theme_path";
    public static SharedPreferences prefs;

    public static String tag = "IdentifyActivity";
    /**
     * Same text as the prefix of the "aspi.borderlight.enableimage" key written when a cropped
     * image is saved.
     */
    public static String prefsName = "aspi.borderlight";


    /**
     * Color.parseColor turns each #RRGGBB string into an opaque ARGB int. A malformed string would
     * throw during class initialization, so every entry must stay well-formed.
     */
    public static int[] colorsRainbow = {Color.parseColor("#ff0000"), Color.parseColor("#ff00ff"), Color.parseColor("#00ffff"), Color.parseColor("#00ff00"), Color.parseColor("#0000ff"), Color.parseColor("#ffff00")};
    public static int[] colorsPurpleOrange = { Color.parseColor("#a800ff"), Color.parseColor("#fe5289"), Color.parseColor("#a800ff"), Color.parseColor("#ffb739"), Color.parseColor("#fe5289"), Color.parseColor("#ffb739") };
    /**
     * This array and most of those below list one color three times and then a second color three
     * times, so the six slots split into two halves.
     */
    public static int[] colorsPurpleBlue = { Color.parseColor("#e32cdc"), Color.parseColor("#e32cdc"), Color.parseColor("#e32cdc"), Color.parseColor("#2519f9"), Color.parseColor("#2519f9"), Color.parseColor("#2519f9") };
    public static int[] colorsCyanBlue = { Color.parseColor("#10e1f7"), Color.parseColor("#10e1f7"), Color.parseColor("#10e1f7"), Color.parseColor("#1200ff"), Color.parseColor("#1200ff"), Color.parseColor("#1200ff") };
    public static int[] colorsBlueYellow = { Color.parseColor("#0b01b8"), Color.parseColor("#fdfa03"), Color.parseColor("#0b01b8"), Color.parseColor("#0b02aa"), Color.parseColor("#fdfa03"), Color.parseColor("#0b02aa") };
    public static int[] colorsOrangeYellow = { Color.parseColor("#ff6e02"), Color.parseColor("#ffff00"), Color.parseColor("#ff6e02"), Color.parseColor("#ff6e02"),Color.parseColor("#ffff00"),Color.parseColor("#ff6e02") };
    public static int[] colorsRedGreen = { Color.parseColor("#ff001c"), Color.parseColor("#ff001c"), Color.parseColor("#ff001c"), Color.parseColor("#00ca39"), Color.parseColor("#00ca39"), Color.parseColor("#00ca39") };
    public static int[] colorsCyanYellowPink = { Color.parseColor("#17d2e3"), Color.parseColor("#f00f08"), Color.parseColor("#17d2e3"), Color.parseColor("#ffea00"), Color.parseColor("#de1afc"), Color.parseColor("#ffea00") };
    public static int[] colorsOrangeRed = { Color.parseColor("#ff7e00"), Color.parseColor("#ff7e00"), Color.parseColor("#ff7e00"), Color.parseColor("#ff0737"), Color.parseColor("#ff0737"), Color.parseColor("#ff0737") };
    public static int[] colorsPurpleCyan = { Color.parseColor("#dd05ff"), Color.parseColor("#dd05ff"), Color.parseColor("#dd05ff"), Color.parseColor("#00ffff"), Color.parseColor("#00ffff"), Color.parseColor("#00ffff") };
    public static int[] colorsPinkPurple = { Color.parseColor("#f400a6"), Color.parseColor("#f400a6"), Color.parseColor("#f400a6"), Color.parseColor("#ff70e6"), Color.parseColor("#ff70e6"), Color.parseColor("#ff70e6") };
    public static int[] colorsRedBlack = { Color.parseColor("#ff0936"), Color.parseColor("#0b0521"), Color.parseColor("#ff0936"), Color.parseColor("#2fb4fe"), Color.parseColor("#0b0521"), Color.parseColor("#2fb4fe") };
    public static int[] colorsBlueGreen = { Color.parseColor("#002ccf"), Color.parseColor("#002ccf"), Color.parseColor("#002ccf"), Color.parseColor("#3adb45"), Color.parseColor("#3adb45"), Color.parseColor("#3adb45") };
    /**
     * The last three entries use the eight-digit #AARRGGBB form with alpha 00. They have the same
     * RGB as the first three but are fully transparent, so the second half fades out.
     */
    public static int[] colorsPurpleAlpha = { Color.parseColor("#a21ae8"), Color.parseColor("#a21ae8"), Color.parseColor("#a21ae8"), Color.parseColor("#00A21AE8"), Color.parseColor("#00A21AE8"), Color.parseColor("#00A21AE8") };
    public static int[] colorsBlueRed = { Color.parseColor("#0a00b2"), Color.parseColor("#ff0000"), Color.parseColor("#0a00b2"), Color.parseColor("#fffc00"), Color.parseColor("#ff0000"), Color.parseColor("#fffc00") };
    public static int[] colorsYellowRed = { Color.parseColor("#ffe72a"), Color.parseColor("#ffe72a"), Color.parseColor("#ffe72a"), Color.parseColor("#ff242c"), Color.parseColor("#ff242c"), Color.parseColor("#ff242c") };

}
