package privacy;

import android.content.Context;

public final class DensityUtils {
	/**
	 * Rounds to the nearest whole pixel, e.g. 25 dp at density 2.75 gives 69 px.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
