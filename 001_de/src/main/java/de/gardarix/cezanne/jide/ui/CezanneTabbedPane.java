package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.JideTabbedPane;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;

/**
 * Component that hosts the {@link TabbedPaneControlBoxUI} of a wrapped
 * {@link JideTabbedPane}.
 * 
 */
@CodeGroup("cezanne-jide-common")
public class CezanneTabbedPane extends JComponent implements UIResource {

	private static final long serialVersionUID = 1L;

	protected JideTabbedPane tabbedPane;
	
	private static final String[] lookupNames = new String[] {
		decodeLiteral(""),
		decodeLiteral("")};

	/**
	 * Creates a new {@link CezanneTabbedPane} for the wrapped {@link JideTabbedPane}
	 * 
	 * @param tabbedPane The wrapped {@link JideTabbedPane}
	 */
	public CezanneTabbedPane(JideTabbedPane tabbedPane) {

		this.tabbedPane = tabbedPane;
		setName(lookupNames[0]);
		updateUI();
	}

	@Override
	public String getUIClassID() {
		return lookupNames[1];
	}

	@Override
	public void updateUI() {

		setTabbedPaneUI(new TabbedPaneControlBoxUI());
	}

	/**
	 * Retrieves the current {@link TabbedPaneControlBoxUI} as alternative to {@link #getUI()}.
	 * 
	 * @return The current {@link TabbedPaneControlBoxUI}
	 * 
	 * @see #getUI()
	 */
	public TabbedPaneControlBoxUI getTabbedPaneUI() {
		return (TabbedPaneControlBoxUI) ui;
	}

	/**
	 * Sets the current {@link TabbedPaneControlBoxUI} as alternative to {@link #setUI(ComponentUI)}.
	 * 
	 * @param ui The current {@link TabbedPaneControlBoxUI}
	 * 
	 * @see #setUI(ComponentUI)
	 */
	public void setTabbedPaneUI(TabbedPaneControlBoxUI ui) {
		super.setUI(ui);
	}

	/**
	 * Retrieves the wrapped {@link JideTabbedPane}.
	 * 
	 * @return The wrapped {@link JideTabbedPane}
	 */
	public JideTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Refreshes the layout of the wrapped tabbed pane.
	 * 
	 * @see TabbedPaneControlBoxUI#updateLayout()
	 */
	public void refreshLayout() {

		getTabbedPaneUI().updateLayout();
	}

	/**
	 * Restores an obfuscated string literal.
	 */
	private static String decodeLiteral(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 44;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 63;
				break;
			default:
				key = 5;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
