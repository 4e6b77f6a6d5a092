/*
 * Builds the response envelope of a web request: status, numeric code, message and payload. Static
 * factories fill a fresh instance through chained setters, success variants with "ok" and 0, error
 * variants with "error" and either 1 or a caller-given code. Every error variant except errorNoLog
 * also logs through the new instance's logger before returning.
 */
package bp.pub.web;

import bp.pub.exception.ExceptionUtil;

import io.swagger.v3.oas.annotations.media.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RetValue - 前台的服务器响应信息
 */
@Schema(name = "RetValue", description = "Web请求返回对象")
public class RetValue {

    /**
     * Per-instance logger named after the runtime class, so a subclass logs under its own name;
     * the static factories reach it through the instance they create.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The factories below set status and code in pairs: STATUS_SUCCESS with CODE_SUCCESS,
     * STATUS_ERROR with CODE_ERROR or a custom code.
     */
    public static final String STATUS_SUCCESS = "ok";
    public static final String STATUS_ERROR = "error";
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;

    @Schema(description = "错误代码：0-成功，1-失败，具体错误码")
    private Integer code;

    @Schema(description = "消息内容")
    private String msg;

    @Schema(description = "处理状态：ok，error",example = "ok")
    private String status;

    @Schema(description = "data：返回数据")
    private Object data;

    public RetValue() {

    }

    public String getMsg() {
        return msg;
    }

    public RetValue setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Integer getCode() {
        return code;
    }

    public RetValue setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public RetValue setStatus(String status) {
        this.status = status;
        return this;
    }

    public Object getData() {
        return data;
    }

    /**
     * For more flexible return the value, in this class, not limit the data's type
     *
     * @param data return data
     */
    public RetValue setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * Error text comes only from ExceptionUtil, so both exception-based factories format messages
     * alike.
     */
    private static String getErrorMsg(Exception e) {
        return ExceptionUtil.getErrorMessage(e);
    }

    // ******************************************************************************************
    // 以下为静态方法区
    // ******************************************************************************************

    public static RetValue create() {
        return new RetValue();
    }

    /**
     * Leaves msg and data null.
     */
    public static RetValue success() {
        return create().setCode(CODE_SUCCESS).setStatus(STATUS_SUCCESS);
    }

    public static RetValue success(Object data) {
        return create().setStatus(STATUS_SUCCESS).setCode(CODE_SUCCESS).setData(data);
    }

    public static RetValue success(String msg, Object data) {
        return create().setStatus(STATUS_SUCCESS).setCode(CODE_SUCCESS).setMsg(msg).setData(data);
    }

    public static RetValue error(String msg) {
        RetValue retValue = create();
        retValue.logger.error(msg);
        return retValue.setStatus(STATUS_ERROR).setCode(CODE_ERROR).setMsg(msg);
    }

    /**
     * The given code replaces CODE_ERROR and msg stays null.
     */
    public static RetValue error(Integer code) {
        RetValue retValue = create();
        retValue.logger.error("errorCode: {}", code);
        return retValue.setStatus(STATUS_ERROR).setCode(code);
    }

    public static RetValue error(String msg, Integer code) {
        RetValue retValue = create();
        retValue.logger.error("errorMsg: {}, errorCode: {}", msg, code);
        return retValue.setStatus(STATUS_ERROR).setMsg(msg).setCode(code);
    }

    /**
     * 服务器端的错误异常，统一返回error
     */
    public static RetValue error(Exception err) {
        // Logging an empty message together with the exception records its stack trace, while the
        // response carries only the text from getErrorMsg.
        RetValue retValue = create();
        retValue.logger.error("", err);
        return retValue.setStatus(STATUS_ERROR).setCode(CODE_ERROR).setMsg(getErrorMsg(err));
    }

    /**
     * Same response as error(Exception), without writing to the log.
     */
    public static RetValue errorNoLog(Exception err) {
        return create().setStatus(STATUS_ERROR).setCode(CODE_ERROR).setMsg(getErrorMsg(err));
    }

}
