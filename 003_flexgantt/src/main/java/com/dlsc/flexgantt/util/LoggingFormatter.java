/*
 * Formats each log record as one line: the short source class name (or the logger name), an
 * optional ".method", the localized level, then the message. For example, class com.x.Foo, method
 * bar, level INFO and message "hi" give "Foo.bar INFO: hi". The stack trace of any attached
 * throwable follows on the next lines.
 */
package com.dlsc.flexgantt.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 *
 * A simple single line logging formatter for java.util.logging logger.
 *
 */
public class LoggingFormatter extends Formatter {

    public LoggingFormatter() {
        super();
    }

    @Override
    public synchronized String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        if (record.getSourceClassName() != null) {
            // The text after the last dot is kept. When the name has no dot, lastIndexOf gives -1
            // and the full name is kept.
            sb.append(record.getSourceClassName().substring(1 + record.getSourceClassName().lastIndexOf('.')));
        } else {
            sb.append(record.getLoggerName());
        }
        if (record.getSourceMethodName() != null) {
            sb.append(".");
            sb.append(record.getSourceMethodName());
        }
        sb.append(" ");
        String message = formatMessage(record);

        sb.append(record.getLevel().getLocalizedName());
        sb.append(": ");
        sb.append(message);
        sb.append(System.getProperty("line.separator"));

        // The trace is written to a string, so it becomes part of the same returned record text.
        if (record.getThrown() != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            record.getThrown().printStackTrace(pw);
            pw.close();
            sb.append(sw.toString());
        }

        return sb.toString();
    }
}
