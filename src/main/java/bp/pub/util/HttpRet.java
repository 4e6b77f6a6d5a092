/*
 * Carries the outcome of an HTTP call: a value, an ok/error status, a numeric code and a message,
 * plus response headers. Setters return this so the success and error factories can chain them. A
 * bare new instance has code 0, which equals CODE_SUCCESS, and a null status, so status rather
 * than code tells an unset result apart.
 */
package bp.pub.util;

import bp.pub.exception.ExceptionUtil;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 返回数据对象
 */
public class HttpRet implements Serializable {
    /**
     * 会话成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 会话异常
     */
    public static final int CODE_ERROR = 1;

    public static final String STATUS_SUCCESS = "ok";


    public static final String STATUS_ERROR = "error";

    private Object value;
    private String status;
    private String msg;
    private int code;

    //返回头信息
    private Map<String, List<String>> responseHeader = new HashMap<>();

    public HttpRet() {

    }

    /**
     * Excluded from fastjson serialization, so headers are left out of the JSON form of the
     * result.
     */
    @JSONField(serialize = false)
    public Map<String, List<String>> getResponseHeader() {
        return responseHeader;
    }


    public void setResponseHeader(Map<String, List<String>> responseHeader) {
        // Merges into the existing map instead of replacing it, so repeated calls accumulate
        // headers and a later key overwrites an earlier one. A null argument throws
        // NullPointerException.
        this.responseHeader.putAll(responseHeader);
    }


    public int getCode() {
        return code;
    }

    public HttpRet setCode(int code) {
        this.code = code;
        return this;
    }

    public Object getValue() {
        return value;
    }

    public HttpRet setValue(Object value) {
        this.value = value;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public HttpRet setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public HttpRet setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public HttpRet setMsg(Exception e) {
        // A FileNotFoundException is reported as a missing link followed by its message; other
        // exceptions go through ExceptionUtil.
        if (e instanceof FileNotFoundException) {
            this.msg = "请求链接不存在：" + e.getMessage();
        } else {
            this.msg = ExceptionUtil.getErrorMessage(e);
        }
        return this;
    }

    /**
     * 静态工厂方法获取实例
     *
     * @param data
     * @return
     */
    public static HttpRet success(String data) {
        return new HttpRet().setStatus(STATUS_SUCCESS).setValue(data).setCode(CODE_SUCCESS);
    }

    public static HttpRet error(String errMsg) {
        return new HttpRet().setStatus(STATUS_ERROR).setMsg(errMsg).setCode(CODE_ERROR);
    }


    public static HttpRet error(Exception e) {
        // Uses the raw getMessage() instead of setMsg(Exception), so the missing-link prefix and
        // ExceptionUtil formatting are not applied, and msg may be null.
        return new HttpRet().setStatus(STATUS_ERROR).setMsg(e.getMessage()).setCode(CODE_ERROR);
    }

    @Override
    public String toString() {
        return "value: " + value + "; status: " + status + "; code: " + code + "; msg: " + msg;
    }
}
