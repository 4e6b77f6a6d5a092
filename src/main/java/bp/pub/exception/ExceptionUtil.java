/*
 * Helpers that never return normally: they rethrow a given exception unchanged or build a new one
 * from a message and/or cause. The generic return type lets a call stand in a return statement of
 * any type. getErrorMessage condenses a cause chain into one string.
 */
package bp.pub.exception;

import java.sql.SQLException;

/**
 * 抛出异常的工具类
 */
public class ExceptionUtil {

	public static <T> T throwServiceException(String message) throws ServiceException {
		throw new ServiceException(message);
	}

	public static <T> T throwServiceException(String message,Exception e) throws ServiceException {
		// An existing ServiceException is rethrown as is, so the message argument is dropped.
		if(e instanceof ServiceException){
			throw (ServiceException)e;
		}else{
			throw new ServiceException(message,e);
		}
	}

	public static <T> T throwServiceException(Exception e) throws ServiceException {
		if(e instanceof ServiceException){
			throw (ServiceException)e;
		}else{
			throw new ServiceException(e);
		}
	}

	public static <T> T throwSQLException(Exception e) throws SQLException {
		if(e instanceof SQLException){
			throw (SQLException)e;
		}else{
			throw new SQLException(e);
		}
	}

	public static <T> T throwSQLException(String message) throws SQLException {
		throw new SQLException(message);
	}

	public static <T> T throwSQLException(String message,Exception e) throws SQLException {
		// Both branches wrap, so even an SQLException gets the new message and becomes the cause.
		if(e instanceof SQLException){
			throw new SQLException(message,e);
		}else{
			throw new SQLException(message,e);
		}
	}


	public static <T> T throwException(Exception e) throws Exception {
		throw e;
	}

	public static <T> T throwException(String message) throws Exception {
		throw new Exception(message);
	}

	public static <T> T throwException(String message,Exception e) throws Exception {
		throw new Exception(message,e);
	}

	public static <T> T throwControllerPluginException(String message) throws ControllerPluginException {
		throw new ControllerPluginException(message);
	}

	public static <T> T throwControllerPluginException(Exception e) throws ControllerPluginException {
		throw new ControllerPluginException(e);
	}
	
	public static <T> T throwRuntimeException(Exception e){
		if(e instanceof RuntimeException){
			throw (RuntimeException)e;
		}else{
			throw new RuntimeException(e);
		}
	}

	public static <T> T throwRuntimeException(String message){
		throw new RuntimeException(message);
	}
	
	/**甄别异常堆栈中真正有用的异常信息
	 */
	public static String getErrorMessage(Exception e){
		if(e==null){
			return "";
		}
		StringBuffer errMsg = new StringBuffer();
		// Without a cause, only the top message is returned, as "null" when that message is null.
		Throwable throwable = e.getCause();
		if(throwable==null){
			return String.valueOf(e.getMessage());
		}
		String lastErr = "";
		while (throwable != null) {
			String curErr = throwable.getMessage();
			if(curErr==null){
				curErr = "";
			}
			// Once a cause exists, the top exception's own message is skipped, and a cause whose
			// message is contained in the previous one is omitted; null or empty messages are
			// always omitted. For example, causes "SQLException: bad" then "bad" give "
			// SQLException: bad".
			if(!lastErr.contains(curErr)){
				errMsg.append("  ").append(throwable.getLocalizedMessage());
			}
			lastErr = curErr;
			throwable = throwable.getCause();
		}
		return errMsg.toString();
	}
	
}
