package mylibsutil.myinterface;

/**
 * Background work for UtilLib.doBackGround: onDoBackGround runs off the UI thread, then onCompleted
 * runs on it.
 */
public interface IDoBackGround {
	public abstract void onDoBackGround(boolean isCancelled);

	public abstract void onCompleted();
}
