package bp.pub.exception;

/**
 * ServiceException
 * 业务服务层抛出的异常
 */
public class ServiceException extends Exception {

	/**
	 * Constructs a <code>ServiceException</code> with a
	 * detail message.
	 * 
	 * @param errorMessage
	 *            the detail message.
	 */
	public ServiceException(String errorMessage) {
		super(errorMessage);
	}

	/**
	 * Constructs a <code>ServiceException</code> with a
	 * detail message and a cause.
	 * 
	 * @param errorMessage
	 *            the detail message.
	 * @param e the original exception
	 */
	public ServiceException(String errorMessage, Exception e) {
		super(errorMessage, e);
	}

	/**
	 * Constructs a <code>ServiceException</code> with a
	 * specified cause.
	 * 
	 * @param e the original exception
	 */
	public ServiceException(Exception e) {
		super(e);
	}

}
