package bp.pub.exception;

/**
 * ControllerPluginNotFoundException
 * 没发现ControllerPlugin的子类，通常在无插件的情况下抛出该异常
 */
public class ControllerPluginNotFoundException  extends Exception{
	/**
	 * Constructs a <code>ControllerPluginNotFoundException</code> without a
	 * detail message.
	 */
	public ControllerPluginNotFoundException() {
		super();
	}
	
	/**
	 * Constructs a <code>ControllerPluginNotFoundException</code> with a
	 * detail message.
	 * 
	 * @param msg
	 *            the detail message.
	 */
	public ControllerPluginNotFoundException(String msg) {
		super(msg);
	}
	
	/**
	 * Constructs a <code>ControllerPluginNotFoundException</code> with a
	 * specified cause.
	 * 
	 * @param e the original exception
	 */
	public ControllerPluginNotFoundException(Exception e) {
		super(e);
	}

}
