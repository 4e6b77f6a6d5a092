/*
 * Pins the JSON shape of RetValue and HttpRet and how both turn exceptions into messages. Also
 * checks which ExceptionUtil helpers rethrow a given exception unchanged and which wrap it.
 */
package bp.pub.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import bp.pub.util.HttpRet;
import bp.pub.web.RetValue;

import com.alibaba.fastjson.JSON;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ResponsesAndErrorsTest {

    @Test
    void retValueFactoriesAndTheirJson() {
        // Keys appear in alphabetical order and null fields such as msg are left out, which is
        // fastjson's default output.
        assertEquals("{\"code\":0,\"data\":[1,2],\"status\":\"ok\"}", JSON.toJSONString(RetValue.success(List.of(1, 2))));
        assertEquals("{\"code\":0,\"data\":\"d\",\"msg\":\"done\",\"status\":\"ok\"}", JSON.toJSONString(RetValue.success("done", "d")));
        assertEquals("{\"code\":0,\"status\":\"ok\"}", JSON.toJSONString(RetValue.success()));
        // Errors default to code 1 unless a code is passed.
        assertEquals("{\"code\":1,\"msg\":\"bad\",\"status\":\"error\"}", JSON.toJSONString(RetValue.error("bad")));
        assertEquals("{\"code\":404,\"status\":\"error\"}", JSON.toJSONString(RetValue.error(404)));
        assertEquals("{\"code\":409,\"msg\":\"dup\",\"status\":\"error\"}", JSON.toJSONString(RetValue.error("dup", 409)));
        // The message comes from the cause chain: the outer text is skipped and the cause's text
        // is prefixed with two spaces.
        RetValue failed = RetValue.errorNoLog(new ServiceException("outer", new IOException("disk full")));
        assertEquals("  disk full", failed.getMsg());
        assertEquals(RetValue.CODE_ERROR, RetValue.error(new IOException("io")).getCode());
    }

    @Test
    void httpRetLeavesHeadersOutOfItsJson() {
        // Response headers stay readable through the getter but are absent from the JSON.
        HttpRet ret = HttpRet.success("body");
        ret.setResponseHeader(Map.of("Set-Cookie", List.of("a=1")));
        assertEquals(List.of("a=1"), ret.getResponseHeader().get("Set-Cookie"));
        assertEquals("{\"code\":0,\"status\":\"ok\",\"value\":\"body\"}", JSON.toJSONString(ret));
        assertEquals("value: body; status: ok; code: 0; msg: null", ret.toString());

        // A FileNotFoundException becomes a fixed not-found prefix followed by its message, here
        // the path /x.
        assertEquals("请求链接不存在：/x", HttpRet.error("e").setMsg(new FileNotFoundException("/x")).getMsg());
        assertEquals("  cause", new HttpRet().setMsg(new Exception("top", new Exception("cause"))).getMsg());
        // With neither a message nor a cause, msg stays null.
        assertNull(HttpRet.error(new RuntimeException()).getMsg());
        assertEquals(HttpRet.CODE_ERROR, HttpRet.error("e").getCode());
    }

    @Test
    void throwServiceExceptionWrapsOnceAndRethrowsItsOwn() {
        // A plain message gives a new ServiceException; any other exception is wrapped once as its
        // cause.
        ServiceException plain = assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException("failed"));
        assertEquals("failed", plain.getMessage());

        IOException io = new IOException("disk");
        ServiceException wrapped = assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException("save", io));
        assertSame(io, wrapped.getCause());
        // A ServiceException passed in is rethrown as the same object, and the new message other
        // is dropped.
        assertSame(wrapped, assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException("other", wrapped)));
        assertSame(wrapped, assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException(wrapped)));
        assertSame(io, assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException(io)).getCause());
    }

    @Test
    void otherThrowHelpers() {
        // Without a message throwSQLException rethrows the very same object, and with one it wraps
        // it as the cause; throwRuntimeException rethrows unchecked exceptions and wraps checked
        // ones.
        SQLException sql = new SQLException("sql");
        assertSame(sql, assertThrows(SQLException.class, () -> ExceptionUtil.throwSQLException(sql)));
        assertSame(sql, assertThrows(SQLException.class, () -> ExceptionUtil.throwSQLException("wrap", sql)).getCause());
        assertEquals("m", assertThrows(SQLException.class, () -> ExceptionUtil.throwSQLException("m")).getMessage());
        IllegalStateException state = new IllegalStateException();
        assertSame(state, assertThrows(IllegalStateException.class, () -> ExceptionUtil.throwRuntimeException(state)));
        assertSame(sql, assertThrows(RuntimeException.class, () -> ExceptionUtil.throwRuntimeException(sql)).getCause());
        assertEquals("p", assertThrows(ControllerPluginException.class, () -> ExceptionUtil.throwControllerPluginException("p")).getMessage());
        assertSame(sql, assertThrows(Exception.class, () -> ExceptionUtil.throwException(sql)));
    }

    @Test
    void errorMessageListsEachDistinctCause() {
        // Null gives an empty string, and an exception without a cause gives its own message.
        assertEquals("", ExceptionUtil.getErrorMessage(null));
        assertEquals("alone", ExceptionUtil.getErrorMessage(new Exception("alone")));
        // With causes the top message is dropped, and each cause adds two spaces plus its text:
        // middle, then root.
        Exception chain = new Exception("top", new RuntimeException("middle", new IOException("root")));
        assertEquals("  middle  root", ExceptionUtil.getErrorMessage(chain));
        // The middle exception's message is the root's toString, which Java builds for a
        // cause-only constructor, so the root's own text disk full is not listed again.
        Exception wrapped = new Exception("top", new RuntimeException(new IOException("disk full")));
        assertEquals("  java.io.IOException: disk full", ExceptionUtil.getErrorMessage(wrapped));
    }
}
