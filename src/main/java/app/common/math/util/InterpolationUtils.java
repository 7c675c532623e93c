package app.common.math.util;

public class InterpolationUtils {
    /**
     * (a - b) * t + c: with b = c = the locked value and a the unlocked one, t = 0 gives locked, 1 unlocked.
     */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
