// Stand-in for the maker's common library (served nowhere).
package com.jujin.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHelper {

    /** The exception and its stack trace as text. */
    public static String getExceptionDetail(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
