package mylibsutil.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
	/**
	 * Takes the view out of its parent and removes its children. A null view is ignored.
	 */
	public static void clearRootView(View view) {
		if (view == null)
			return;
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (view instanceof ViewGroup) {
			((ViewGroup) view).removeAllViews();
		}
	}
}
