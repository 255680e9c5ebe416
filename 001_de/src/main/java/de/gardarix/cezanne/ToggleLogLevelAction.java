/*
 * A Swing action that moves a named logger to the next Level, wrapping around at the end. It then
 * shows a label with the old and new level names through WindowSnapshot.scheduleRepaint for 2000
 * ms.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.cezanne.util.log.Logger.Level;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Cycles the log level on {@link #actionPerformed(ActionEvent)} and briefly shows the change. */
@CodeGroup("cezanne-core")
public class ToggleLogLevelAction extends AbstractAction {

  @Override
  public void actionPerformed(ActionEvent ev) {

    // The logger is looked up by the name in strings[0], not by this class, so the change applies
    // to that named logger.
    final Logger cezanneLog = Logger.getLogger(strings[0]);
    final Level oldLogLevel = cezanneLog.getLogLevel();
    // The next level is ordinal plus one, modulo the number of levels. With four levels, ordinal 2
    // becomes 3 and ordinal 3 wraps to 0.
    final Level newLevel = Level.values()[(oldLogLevel.ordinal() + 1) % Level.values().length];
    cezanneLog.setLogLevel(newLevel);

    WindowSnapshot.scheduleRepaint(null, 
        new LabelComponent(strings[1] + oldLogLevel.name() + strings[2] + newLevel.name()), 
        2000 // ms
        );
  }


  static {
    // Fills the three entries in order 0, 1, 2. The default case writes slot 0, and case 1 writes
    // slot 2, publishes the array to strings and stops.
    final String[] decoded = new String[3];
    int stringsIndex = 0;
    String prefix = "";
    int actionId = -1;
    actionLoop: while (true) {
      int _actionId = actionId;
      char[] tmpCharArray = prefix.toCharArray();
      for (int i = 0, l = tmpCharArray.length; i < l; i++) tmpCharArray[i] ^= (i % 5 == 0) ? 122 : ((i % 5 == 1) ? 121 : ((i % 5 == 2) ? 116 : ((i % 5 == 3) ? 91 : 67)));
      String value = new String(tmpCharArray).intern();
      switch (_actionId) {
        case 0: decoded[stringsIndex] = value; stringsIndex = 2; prefix = ""; actionId = 1; continue actionLoop;
        case 1: decoded[stringsIndex] = value; strings = decoded; break actionLoop;
        default: decoded[stringsIndex] = value; stringsIndex = 1; prefix = ""; actionId = 0; continue actionLoop;
      }
    }


  }

  private static final long serialVersionUID = 1L;
  private static final String[] strings;

}
