package com.dlsc.flexgantt.swing.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The settings of the header and footer printed on each page of a
 * {@link PrintGanttChart}: a title and a logo in the header, three texts in
 * the footer, their fonts and colours, and the heights of both bands. The
 * texts may hold the variables <code>$USER$</code>, <code>$DATE$</code>,
 * <code>$TIME$</code>, <code>$PAGE_NUMBER$</code> and
 * <code>$PAGE_TOTAL$</code>, which are replaced when a page is printed.
 * 
 */
public class PrintSetup {

	/** The header title, or <code>NULL</code> for none. */
	private String title;

	/** The font of the title. */
	private Font titleFont = new Font("SansSerif", Font.BOLD, 16);

	/** The colour of the title. */
	private Color titleColor = Color.BLACK;

	/** The logo drawn at the right of the header, or <code>NULL</code> for none. */
	private Image logo;

	/** Whether the header is printed. */
	private boolean headerVisible = true;

	/** The height of the header band. */
	private int headerHeight = 40;

	/** Whether the footer is printed. */
	private boolean footerVisible = true;

	/** The height of the footer band. */
	private int footerHeight = 20;

	/** The footer text on the left. */
	private String leftFooter = "$USER$";

	/** The footer text in the middle. */
	private String centerFooter = "$PAGE_NUMBER$ / $PAGE_TOTAL$";

	/** The footer text on the right. */
	private String rightFooter = "$DATE$ $TIME$";

	/** The font of the footer texts. */
	private Font footerFont = new Font("SansSerif", Font.PLAIN, 9);

	/** The colour of the footer texts. */
	private Color footerColor = Color.DARK_GRAY;

	/** The gap between the header, the chart and the footer. */
	private int verticalGap = 10;

	/**
	 * Returns the header title.
	 * 
	 * @return the title, may be <code>NULL</code>
	 */
	public String getTitle() {
		// NULL means no title is printed.
		return title;
	}

	/**
	 * Sets the header title.
	 * 
	 * @param title
	 *            the title, may be <code>NULL</code>
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the font of the title.
	 * 
	 * @return the title font
	 */
	public Font getTitleFont() {
		return titleFont;
	}

	/**
	 * Returns the colour of the title.
	 * 
	 * @return the title colour
	 */
	public Color getTitleColor() {
		return titleColor;
	}

	/**
	 * Returns the logo drawn at the right of the header.
	 * 
	 * @return the logo, may be <code>NULL</code>
	 */
	public Image getLogo() {
		// Returns the image given to setLogo. It is typed as Image, so callers can not count on a
		// BufferedImage.
		return logo;
	}

	/**
	 * Sets the logo drawn at the right of the header.
	 * 
	 * @param logo
	 *            the logo, may be <code>NULL</code>
	 */
	public void setLogo(BufferedImage logo) {
		this.logo = logo;
	}

	/**
	 * Returns whether the header is printed.
	 * 
	 * @return <code>true</code> if the header is printed
	 */
	public boolean isHeaderVisible() {
		return headerVisible;
	}

	/**
	 * Returns the height of the header band.
	 * 
	 * @return the header height
	 */
	public int getHeaderHeight() {
		// With the defaults, both bands and the two gaps around the chart take 40 + 20 + 2 × 10 =
		// 80 of a page's height.
		return headerHeight;
	}

	/**
	 * Returns whether the footer is printed.
	 * 
	 * @return <code>true</code> if the footer is printed
	 */
	public boolean isFooterVisible() {
		return footerVisible;
	}

	/**
	 * Returns the height of the footer band.
	 * 
	 * @return the footer height
	 */
	public int getFooterHeight() {
		return footerHeight;
	}

	/**
	 * Returns the footer text on the left.
	 * 
	 * @return the text, may be <code>NULL</code>
	 */
	public String getLeftFooter() {
		// By default the $USER$ variable, replaced when the page is printed.
		return leftFooter;
	}

	/**
	 * Returns the footer text in the middle.
	 * 
	 * @return the text, may be <code>NULL</code>
	 */
	public String getCenterFooter() {
		// By default "$PAGE_NUMBER$ / $PAGE_TOTAL$", which prints as "3 / 12" on the third of
		// twelve pages.
		return centerFooter;
	}

	/**
	 * Returns the footer text on the right.
	 * 
	 * @return the text, may be <code>NULL</code>
	 */
	public String getRightFooter() {
		// By default the date and the time, separated by a space.
		return rightFooter;
	}

	/**
	 * Returns the font of the footer texts.
	 * 
	 * @return the footer font
	 */
	public Font getFooterFont() {
		return footerFont;
	}

	/**
	 * Returns the colour of the footer texts.
	 * 
	 * @return the footer colour
	 */
	public Color getFooterColor() {
		return footerColor;
	}

	/**
	 * Returns the gap between the header, the chart and the footer.
	 * 
	 * @return the vertical gap
	 */
	public int getVerticalGap() {
		// Used once between the header and the chart and once between the chart and the footer.
		return verticalGap;
	}
}
