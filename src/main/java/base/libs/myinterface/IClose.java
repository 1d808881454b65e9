package base.libs.myinterface;

/**
 * One callback, run when something closes or finishes.
 */
public interface IClose {
	public abstract void onClose();
}
