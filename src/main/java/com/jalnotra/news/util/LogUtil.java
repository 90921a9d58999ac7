/*
 * Gates all logging behind one static flag. It starts false, and every method that writes, to
 * logcat or to the file, does nothing until setEnabled(true). The Context argument is unused. The
 * getError helpers read the top stack frame of an exception and return -1 or "" when there is no
 * frame, and logError and logException build their messages from them.
 */
package com.jalnotra.news.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;

public class LogUtil {

	private static boolean enabled = false;

	public static void setEnabled(Context context, final boolean enabled) {
	    LogUtil.enabled = enabled;
	}

    public static boolean isEnabled() {
	    return LogUtil.enabled;
	}

    public static void logError(String tag, Exception e) {
        if (enabled) {
            Log.e(tag, getErrorClass(e) + " 方法:" + getErrorMethod(e) + " 行号:" + getErrorLine(e));
        }
	}

	public static void logMessage(String message) {
        if (enabled) {
            Log.i("AppLog", message);
        }
	}

	public static void logMap(Map<String, String> map) {
        if (enabled) {
            if (map == null) {
                Log.i("AppLog", "map==null");
            } else {
                // Each key is looked up again with get, so a null value prints as "null".
                for (String key : map.keySet()) {
                    Log.i("AppLog", "key:" + key + "===value=" + map.get(key));
                }
            }
        }
	}

	public static void logException(Exception e) {
        if (enabled) {
            Log.e(getErrorClass(e), "方法:" + getErrorMethod(e) + " 行号:" + getErrorLine(e));
            Log.e(getErrorClass(e), e.toString());
        }
	}

	public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
	}

	public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
	}

	public static void logWarning(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
	}

	public static int getErrorLine(Exception e) {
		StackTraceElement[] element = e.getStackTrace();
		if (element == null || element.length == 0) {
			return -1;
		} else {
			return element[0].getLineNumber();
		}
	}

	public static String getErrorClass(Exception e) {
		StackTraceElement[] element = e.getStackTrace();
		if (element == null || element.length == 0) {
			return "";
		} else {
			return element[0].getClassName();
		}
	}

	public static String getErrorMethod(Exception e) {
		StackTraceElement[] element = e.getStackTrace();
		if (element == null || element.length == 0) {
			return "";
		} else {
			return element[0].getMethodName();
		}
	}

    public static void logToFile(String tag, String msg) {
	    if (enabled) {
            // Appends a tag and message line to tmplog.txt in the file cache directory.
            writeLine(FileCacheUtil.getFileCacheDir(null)+"/tmplog.txt", "tag:"+tag+"===msg:"+msg);
        }
    }

    private static void writeLine(String filename, String line) {
        BufferedWriter writer = null;
        try {
            // The file is opened in append mode, and each line ends with CRLF. Failures are only
            // printed, and the writer is closed in finally.
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(filename, true)));
            writer.write(line + "\r\n");
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
