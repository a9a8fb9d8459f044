/*
 * Writes Android log messages tagged with the caller's source file name and prefixed with
 * "[method:line]" of the call site. Each level method builds a stack trace, stores the caller's
 * details in shared static fields, then formats and logs. Being synchronized keeps another thread
 * from overwriting those fields between those two steps.
 */
package com.mobile.bonrix.flyrecharge.utils;

public class DebugLog {

    /**
     * Holds the source file name, not the class name, and is used as the log tag.
     */
    static String className;
    static String methodName;
    static int lineNumber;

    private DebugLog() {
    }

    private static String createLog(String log) {

        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);

        return buffer.toString();
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Element 0 is the frame that created the Throwable (the level method), so element 1 is
        // the code that called it.
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static synchronized void e(String message) {
        if (!isDebuggable())
            return;

        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.e(className, createLog(message));
    }

    public static synchronized void i(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.i(className, createLog(message));
    }

    public static synchronized void d(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.d(className, createLog(message));
    }

    public static synchronized void v(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.v(className, createLog(message));
    }

    public static synchronized void w(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.w(className, createLog(message));
    }

    public static synchronized void wtf(String message) {
        if (!isDebuggable())
            return;

        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.wtf(className, createLog(message));
    }

    public static boolean isDebuggable() {
        // Returns true, so the guard in every level method never returns early and every message
        // is logged.
        return true;
    }
}
