/*
 * Writes activity messages according to a mode and a target that it re-reads from the application
 * settings on every call. log checks a numeric state derived from the mode and either drops a
 * message, emits it every time, emits it only the first time, or emits it only after its second
 * occurrence. emit turns each message into a tab-separated line via format and sends it to the
 * class logger, standard output, or a file opened in append mode. The two message sets and the
 * line counter belong to each instance and persist between calls. When RegionalAccessor.debug is
 * set, most early returns are skipped and control continues into the following branches.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

@CodeGroup("cezanne-core")
public class ActivityLogger {

    /**
     * Built once at class load; index 16 is the number pattern for the line counter, and the
     * others are message fragments and the mode and target keywords matched case-insensitively in
     * setMode and setTarget.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode("")
    };

    final protected static Logger log = Logger.getLogger(ActivityLogger.class);

    final protected static DecimalFormat numberFormat = new DecimalFormat(STRINGS[16]);

    protected CezanneExtensionContext settings;

    protected String mode;
    /**
     * 0 drops messages, 1 emits all, 2 emits first occurrences, 3 emits second occurrences;
     * setMode selects the value from the mode keyword.
     */
    protected int state;

    protected String target;
    /**
     * 0 sends lines to the class logger, 1 to standard output, 2 to writer.
     */
    protected int targetType;
    protected Writer writer;

    /**
     * Only String items logged with a null index enter these sets; both are cleared on every
     * setMode call, so changing the mode restarts the duplicate tracking.
     */
    protected Set<Object> sentMessages, pendingMessages;

    /**
     * Increased once per formatted line and not reset by any method here, so numbering runs on
     * across mode and target changes.
     */
    protected int lineCount;

    /**
     * mode and target start as null, so the first refresh calls setMode and setTarget unless the
     * settings also return null, in which case state and targetType stay 0.
     */
    public ActivityLogger(CezanneExtensionContext settings) {
        this.settings = settings;
        state = 0;
        targetType = 0;
        sentMessages = new HashSet<Object>();
        pendingMessages = new HashSet<Object>();
    }

    // Reverses the XOR scrambling of the string table.
    private static String decode(String s) {
        // The key cycles through five values by position, so index 7 uses 7 % 5 = 2, key 18; the
        // result is interned so that equal results share one instance.
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The labelled breaks pick where to start: state 1 emits directly, state 2 jumps to the
     * first-occurrence check, and state 3 jumps to the second-occurrence check.
     */
    public void log(Object item, Object ndx) {
        boolean silly = RegionalAccessor.debug;

        refresh();

        secondOccurrence: {
            firstOccurrence: {
                switch (state) {
                    case 0:
                        if (!silly) {
                            return;
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break firstOccurrence;
                    case 3:
                        break secondOccurrence;
                    default:
                        return;
                }
                emit(item, ndx);
                if (!silly) {
                    return;
                }
            }

            // state 2: a message is logged only the first time it is seen
            if (!(item instanceof String) || ndx != null || sentMessages.contains(item)) {
                return;
            }
            sentMessages.add(item);
            emit(item, ndx);
            if (!silly) {
                return;
            }
        }

        // state 3: a message is logged once it has been seen a second time
        if (item instanceof String && ndx == null && !sentMessages.contains(item)) {
            if (!pendingMessages.contains(item)) {
                pendingMessages.add(item);
                if (!silly) {
                    return;
                }
            }
            pendingMessages.remove(item);
            sentMessages.add(item);
            emit(item, ndx);
        }
    }

    /**
     * Runs at the start of every log call, so a settings change takes effect with the next
     * message; the checks compare references, so a new String with equal text also resets the mode
     * or reopens the target.
     */
    protected void refresh() {
        String sMode = settings.getApplication().getSettings().getActivityLogMode();
        if (sMode != mode) {
            setMode(sMode);
        }

        String sTarget = settings.getApplication().getSettings().getActivityLogTarget();
        if (sTarget != target) {
            setTarget(sTarget);
        }
    }

    protected void setMode(String sMode) {
        boolean silly = RegionalAccessor.debug;

        this.mode = sMode;
        // A null mode and the matching keyword both give state 0; a text that matches none of the
        // keywords falls through to the warning and also ends in state 0.
        if (this.mode == null || this.mode.equalsIgnoreCase(STRINGS[3])) {
            state = 0;
            if (!silly) {
                sentMessages.clear();
                pendingMessages.clear();
                return;
            }
        }
        if (this.mode.equalsIgnoreCase(STRINGS[7])) {
            state = 1;
            if (!silly) {
                sentMessages.clear();
                pendingMessages.clear();
                return;
            }
        }
        if (this.mode.equalsIgnoreCase(STRINGS[5])) {
            state = 2;
            if (!silly) {
                sentMessages.clear();
                pendingMessages.clear();
                return;
            }
        }
        if (this.mode.equalsIgnoreCase(STRINGS[6])) {
            state = 3;
            if (!silly) {
                sentMessages.clear();
                pendingMessages.clear();
                return;
            }
        }
        log.warn(this, STRINGS[2] + mode + STRINGS[4]);
        state = 0;
        sentMessages.clear();
        pendingMessages.clear();
    }

    protected void setTarget(String sTarget) {
        boolean silly = RegionalAccessor.debug;

        this.target = sTarget;
        // Any open writer is closed before the new target is parsed, so switching targets does not
        // leave the previous file open.
        if (null != writer) {
            try {
                writer.close();
            } catch (IOException e) {
                log.warn(this, STRINGS[9], e);
            }
            writer = null;
        }

        if (this.target == null || this.target.equalsIgnoreCase(STRINGS[10])) {
            this.targetType = 0;
            if (!silly) {
                return;
            }
        }

        if (this.target.equalsIgnoreCase(STRINGS[12])) {
            this.targetType = 1;
            if (!silly) {
                return;
            }
        }

        // Only the target is upper-cased, and the rest after the prefix length is taken as the
        // file path.
        if (this.target.toUpperCase().startsWith(STRINGS[13])) {
            this.targetType = 2;

            File file = new File(this.target.substring(STRINGS[13].length()));
            try {
                // Append mode keeps earlier log content, and the separator lines written here mark
                // where the new session starts.
                writer = new BufferedWriter(new FileWriter(file, true));
                writer.write("\n");
                writer.write(STRINGS[14]);
                writer.write(STRINGS[14]);
                writer.flush();
            } catch (IOException e) {
                log.warn(this, STRINGS[8] + file + STRINGS[4], e);
                writer = null;
                // After a failed open, lines go to the class logger instead.
                this.targetType = 0;
            }

            if (!silly) {
                return;
            }
        }

        log.warn(this, STRINGS[11] + target + STRINGS[4]);
        this.targetType = 0;
    }

    protected void emit(Object subject, Object value) {
        boolean silly = RegionalAccessor.debug;

        final String msgNew = format(subject, value);

        switch (targetType) {
            case 0:
                log.info(this, msgNew);
                if (!silly) {
                    return;
                }
            // Falls through to the next case only when the debug flag is set.
            case 1:
                System.out.println(msgNew);
                if (!silly) {
                    return;
                }
            case 2:
                if (writer == null) {
                    return;
                }
                try {
                    writer.write(msgNew);
                    writer.write("\n");
                    // Flushing each line makes it reach the file even though the writer is only
                    // closed when the target changes; a failed write is logged, and the writer is
                    // kept for later lines.
                    writer.flush();
                } catch (IOException e) {
                    log.warn(this, STRINGS[15], e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds one tab-separated line: formatted counter, a fixed field, subject text, then value
     * text and the value's class name; for example, with lineCount 4 the line is numbered 4 and
     * the counter becomes 5.
     */
    protected String format(Object subject, Object value) {
        boolean silly = RegionalAccessor.debug;

        final StringBuffer buffer = new StringBuffer();

        buffer.append(numberFormat.format(lineCount++));
        buffer.append("\t");
        buffer.append(STRINGS[0]);
        buffer.append("\t");

        if (subject == null) {
            buffer.append(STRINGS[1]);
            if (silly) {
                CezanneProperty.tracing = !CezanneProperty.tracing;
                buffer.append(subject.toString());
            }
        } else {
            buffer.append(subject.toString());
        }

        buffer.append("\t");

        // Without the debug flag, a null value ends the line after the placeholder, leaving out
        // the class-name column.
        if (value == null) {
            buffer.append(STRINGS[1]);
            if (!silly) {
                return buffer.toString();
            }
        }

        buffer.append(value.toString());
        buffer.append("\t");
        buffer.append("");
        buffer.append(value.getClass().getName());
        buffer.append("");

        return buffer.toString();
    }

}
