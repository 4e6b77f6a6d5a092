package bp.pub.exception;

/**
 * ControllerPluginException
 * 扩展插件抛出的异常
 */
public class ControllerPluginException  extends Exception{

	/**
	 * Constructs a <code>ControllerPluginException</code> without a
	 * detail message.
	 */
	public ControllerPluginException() {
		super();
	}
	
	/**
	 * Constructs a <code>ControllerPluginException</code> with a
	 * detail message.
	 * 
	 * @param errorMessage
	 *            the detail message.
	 */
	public ControllerPluginException(String errorMessage) {
		super(errorMessage);
	}

	/**
	 * Constructs a <code>ControllerPluginException</code> with a
	 * specified cause.
	 * 
	 * @param e the original exception
	 */
	public ControllerPluginException(Exception e) {
		// With a cause only, the message is the cause's toString().
		super(e);
	}

}
