package bp.pub.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ResponsesAndErrorsTest {

    @Test
    void throwServiceExceptionWrapsOnceAndRethrowsItsOwn() {
        ServiceException plain = assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException("failed"));
        assertEquals("failed", plain.getMessage());

        IOException io = new IOException("disk");
        ServiceException wrapped = assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException("save", io));
        assertSame(io, wrapped.getCause());
        assertSame(wrapped, assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException("other", wrapped)));
        assertSame(wrapped, assertThrows(ServiceException.class, () -> ExceptionUtil.throwServiceException(wrapped)));
    }
}
