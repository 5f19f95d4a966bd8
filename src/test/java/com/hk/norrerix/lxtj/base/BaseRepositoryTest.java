/*
 * Feeds safeApiCall answers and exceptions through a real UserRepository inside runBlocking and
 * checks the AppResult each becomes. Codes 200 and 0 both count as success and pass the data
 * through; other codes and exceptions become a Failure whose AppException carries the same text in
 * errMessage and getMessage.
 */
package com.hk.norrerix.lxtj.base;

import static org.junit.Assert.assertEquals;

import com.hk.norrerix.lxtj.network.ApiResponse;

import org.junit.Test;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.exception.AppException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import repository.UserRepository;

/** The rules every server call rests on: how safeApiCall turns answers and failures into AppResult. */
public class BaseRepositoryTest {
    private final BaseRepository repository = new UserRepository();

    @Test
    public void businessAnswersAndFailuresMapToTheirMessages() throws Exception {
        assertEquals("ok", ((AppResult.Success<?>) call(new ApiResponse<>(200, "", "ok"), null)).getData());
        assertEquals("ok", ((AppResult.Success<?>) call(new ApiResponse<>(0, "", "ok"), null)).getData());
        // A failing code with a message from the server keeps that message.
        assertError("请勿重复提交", call(new ApiResponse<>(409, "请勿重复提交", null), null));
        // An empty server message falls back to the generic failure text.
        assertError("请求失败", call(new ApiResponse<>(500, "", null), null));
        assertError("请求超时", call(null, new SocketTimeoutException("timeout")));
        assertError("网络异常", call(null, new UnknownHostException("x.example")));
        // A plain IOException passes its own message through.
        assertError("Connection reset", call(null, new IOException("Connection reset")));
        assertError("未知错误", call(null, new IllegalStateException()));
    }

    private static void assertError(String message, AppResult<?> result) {
        AppException error = ((AppResult.Failure) result).getError();
        assertEquals(message, error.errMessage);
        assertEquals(message, error.getMessage());
    }

    /**
     * The Java lambda stands in for the suspend block: it takes the continuation argument and
     * ignores it.
     */
    private AppResult<?> call(ApiResponse<String> answer, Exception failure) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                repository.safeApiCall(c -> {
                    // Lets a checked exception escape a lambda that cannot declare it.
                    if (failure != null) BaseRepositoryTest.<RuntimeException>sneakyThrow(failure);
                    return answer;
                }, continuation));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> void sneakyThrow(Exception e) throws E {
        // The cast is erased at runtime, so any Exception is thrown unchanged.
        throw (E) e;
    }
}
