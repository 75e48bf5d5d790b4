/*
 * Maps a Throwable to a negative integer code: Gson parse failures fall in the -700000 range, IO
 * failures in the -600000 range, and anything else gets -100000. toErrorCode dispatches on type to
 * jsonErrorCode or ioErrorCode. Those pick a code from the exception's subclass and, in some
 * cases, from words in its message.
 */
package app.error;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import app.logging3.AppLogger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

import org.apache.http.conn.ConnectTimeoutException;

public class ErrorCodes {

    public static int toErrorCode(Throwable ex) {
        // Covers null input and any Throwable that is neither a JsonParseException nor an
        // IOException.
        int errorCode = -100000;
        if (ex instanceof JsonParseException) {
            errorCode = jsonErrorCode((JsonParseException) ex);
        } else if (ex instanceof IOException) {
            errorCode = ioErrorCode((IOException)ex);
        }
        return errorCode;
    }

    public static int jsonErrorCode(JsonParseException ex) {
        // JsonIOException and JsonSyntaxException are Gson subclasses of JsonParseException; any
        // other subclass keeps -700000.
        int errorCode = -700000;
        if (ex instanceof JsonIOException) {
            errorCode = -700001;
        } else if (ex instanceof JsonSyntaxException) {
            errorCode = -700002;
        }
        return errorCode;
    }

    public static int ioErrorCode(IOException exception) {
        // Returned unchanged when no branch matches, or when a branch throws before it assigns.
        int errorCode = -600100;
        // Branch order matters because some types extend others. ConnectException and
        // NoRouteToHostException extend SocketException, and SocketTimeoutException and
        // ConnectTimeoutException extend InterruptedIOException, so each is tested before its
        // parent.
        try {
            if (exception instanceof UnknownHostException) {
                errorCode = -600001;
            } else if (exception instanceof SocketTimeoutException) {
                errorCode = -600002;
            } else if (exception instanceof NoRouteToHostException) {
                errorCode = -600003;
            } else if (exception instanceof EOFException) {
                errorCode = -600006;
            } else if (exception instanceof ConnectException) {
                // Messages are lowercased with Locale.ENGLISH so matching does not change with the
                // device locale; a ConnectException saying "Connection refused" yields -600015.
                if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("connection refused")) {
                    errorCode = -600015;
                } else if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("reset")) {
                    errorCode = -600016;
                } else {
                    errorCode = -600007;
                }
            } else if (exception instanceof ConnectTimeoutException) {
                errorCode = -600008;
            } else if (exception instanceof SSLException) {
                errorCode = -600005;
            } else if (exception instanceof SocketException) {
                if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("reset")) {
                    errorCode = -600014;
                } else if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("socket is closed")) {
                    errorCode = -600017;
                } else if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("broken pipe")) {
                    errorCode = -600018;
                } else {
                    errorCode = -600004;
                }
            } else if (exception instanceof InterruptedIOException) {
                errorCode = -600009;
            } else if (exception instanceof StreamResetException) {
                errorCode = -600010;
            } else if (exception instanceof MalformedURLException) {
                errorCode = -600012;
            } else if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("timeout")) {
                errorCode = -600011;
            } else if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("dns")) {
                errorCode = -600013;
            } else if (exception.getMessage().toLowerCase(Locale.ENGLISH).contains("cancel")) {
                errorCode = -600101;
            }
        } catch (Throwable t) {
            AppLogger.error(t, "original ex:" + exception);
        }
        return errorCode;
    }
}
