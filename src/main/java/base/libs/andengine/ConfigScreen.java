package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Screen settings shared by the games. BaseGame.iniConfigScreen fills the real display size; a game
 * then sets its design size, which the camera uses. A null mRatioResolutionPolicy stretches the
 * camera over the whole screen.
 */
public class ConfigScreen {
	public static int SCREENWIDTH, SCREENHEIGHT;
	public static int SCREENWIDTH_REAL, SCREENHEIGHT_REAL;
	public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
	public static RatioResolutionPolicy mRatioResolutionPolicy;

	public static float getCenterY() {
		return SCREENHEIGHT / 2f;
	}
}
