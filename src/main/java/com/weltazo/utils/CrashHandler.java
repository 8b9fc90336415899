/*
 * Installs itself as the process-wide default uncaught-exception handler. It logs each uncaught
 * throwable's message, then passes the throwable to the handler that was in place before install.
 */
package com.weltazo.utils;

import com.galvafen.sdk.utils.LogUtil;

import java.lang.reflect.UndeclaredThrowableException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (null == instance) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * For an UndeclaredThrowableException, which dynamic proxies throw to wrap a checked
     * exception, returns the wrapped cause's message. Returns null when there is no cause or no
     * message.
     */
    public static String getErrorMessage(Throwable ex) {
        String errorMsg = null;
        if (ex instanceof UndeclaredThrowableException) {
            Throwable undeclaredEx = ((UndeclaredThrowableException) ex).getUndeclaredThrowable();
            if (undeclaredEx != null) {
                errorMsg = undeclaredEx.getMessage();
            }
        } else {
            errorMsg = ex.getMessage();
        }
        return errorMsg;
    }

    public void install() {
        // Saved before replacing it so that uncaughtException can forward each crash to the
        // previous handling.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e(getErrorMessage(ex));
        // Logging comes first so the message is recorded before the previous handler runs.
        defaultHandler.uncaughtException(thread, ex);
    }
}
