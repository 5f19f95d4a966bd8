package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile var choreographer: Choreographer? = null

private val mainHandlerAsync: HandlerDispatcher? = runCatching {
    // runCatching turns any failure in reflection or construction into null instead of crashing
    // class initialization.
    createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
}.getOrNull()

// Builds a handler for the looper; when async is set it uses Handler.createAsync (API 28+)
// or the hidden async constructor, falling back to a plain handler if that is missing.
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (!async) return Handler(looper)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }

    // The catch returns a plain handler from the whole function, so the safe call and newInstance
    // run only when the constructor was found.
    return try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }?.newInstance(looper, null, true) as Handler
}
