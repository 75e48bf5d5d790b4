/*
 * Builds a command line from a format template and runs it, returning the process's standard
 * output as one string. runCommandForClass fills the template with the app's code path, a class
 * name and the space-joined options, then hands the text to execCommand, which reads standard
 * output to its end. Failures come back as an empty string or null, not as exceptions.
 */
package com.dalveren.shpssdk.device;

import android.content.Context;

import com.dalveren.shpssdk.util.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class CommandUtils {
    /**
     * Format template that runCommandForClass fills with three arguments in this order: code path,
     * class name, joined options.
     */
    public static final String commandTemplate =
            StringDecoder.decode(
                    "",
                    "");

    /**
     * A null or empty list gives ""; otherwise the separator goes only between items, e.g. [a, b,
     * c] with " " gives "a b c".
     */
    public static String joinWithSeparator(String separator, List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static String execCommand(String command) {
        StringBuilder result = new StringBuilder();
        Process process;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str;
            // Lines are appended with no separator, so multi-line output comes back run together;
            // an IOException keeps whatever was read before it.
            while ((str = reader.readLine()) != null) {
                result.append(str);
            }
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result.toString();
    }

    public static String runCommandForClass(
            Context context, Class<CommandTarget> classType, List<String> options) {
        String result = "";
        try {
            if (context == null || classType == null) {
                return result;
            }
            // Null options become an empty third argument through joinWithSeparator.
            result =
                    execCommand(
                            String.format(
                                    commandTemplate,
                                    context.getPackageCodePath(),
                                    classType.getName(),
                                    joinWithSeparator(" ", options)));
        } catch (Throwable ignored) {
            // Any throwable, such as a mismatch between template and arguments in String.format,
            // returns null, unlike the "" returned for a null context or class.
            ignored.printStackTrace();
            return null;
        }
        return result;
    }
}
