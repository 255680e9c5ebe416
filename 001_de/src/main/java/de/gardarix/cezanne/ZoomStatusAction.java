package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;

/**
 * An action that resets the zoom of the current look and feel and shows the
 * zoom factor before and after the reset.
 */
@CodeGroup("cezanne-core")
public class ZoomStatusAction extends AbstractAction {
	
  private static final long serialVersionUID = 1L;
	
  protected static final DecimalFormat FORMAT;
	
  @Override
  public void actionPerformed(ActionEvent e) {
    CezanneLookAndFeel l = CezanneLookAndFeel.get(null);
    if (l == null) {
    	return;
    }
    float pre = l.getScaler().getScale();
    resetState(l);
    float post = l.getScaler().getScale();
    WindowSnapshot.scheduleRepaint(null, new LabelComponent(strings[0] + FORMAT.format(pre) + strings[1] + FORMAT.format(post) + ""),
        1000);
  }
  
  /**
   * Resets the zoom state of the given look and feel.
   * @param lAF the look and feel to reset.
   */
  protected void resetState(CezanneLookAndFeel lAF) {
  	lAF.getScaler().reset();
  }
	
	private static final String[] strings;
	
	static {
		// XOR-decode the string table
		String[] decoded = new String[3];
		String[] encoded = { "", "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				char k;
				switch (i % 5) {
				case 0:
					k = 76;
					break;
				case 1:
					k = 50;
					break;
				case 2:
					k = 24;
					break;
				case 3:
					k = 90;
					break;
				default:
					k = 105;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		FORMAT = new DecimalFormat(strings[2]);
	}
}
