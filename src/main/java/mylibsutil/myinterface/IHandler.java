package mylibsutil.myinterface;

/**
 * Work posted to the main thread by UtilLib.
 */
public interface IHandler {
	public abstract void doWork();
}
