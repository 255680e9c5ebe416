/*
 * Lists the pages of the chart's paging model above the parent component. A row counts as selected
 * when its page's time span equals the chart's current time span, not because of JList selection
 * state. A single click sets that page on the paging model and hides the popup. The chart's
 * property changes are watched so that a replacement paging model gets a new list model and
 * renderer. Each row shows a radio button, the page name and a bar that places the page within the
 * union of all page spans.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.paging.IPagingModel;
import com.dlsc.flexgantt.model.paging.IPagingModelListener;
import com.dlsc.flexgantt.model.paging.Page;
import com.dlsc.flexgantt.model.paging.PagingEvent;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.border.EmptyBorder;

public class PagingSelector extends Selector implements PropertyChangeListener {

	private JList list;

	private AbstractGanttChart ganttChart;

	public PagingSelector(JComponent comp, AbstractGanttChart gc) {
		super(Messages.getString("PagingSelector.TITLE"), comp, Location.ABOVE); //$NON-NLS-1$

		ganttChart = gc;

		final IPagingModel pagingModel = gc.getPagingModel();
		list = new JList(new PageListModel(pagingModel));
		list.setOpaque(false);
		list.setBorder(new EmptyBorder(10, 10, 10, 10));
		list.setCellRenderer(new PagingListCellRenderer(pagingModel));
		// Replaces the default selection model, so row highlighting is derived from time spans
		// rather than from clicks.
		list.setSelectionModel(new PageListSelectionModel(list));

		final IPagingModel fpm = pagingModel;
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// locationToIndex returns -1 for an empty list, which the index check skips.
				if (evt.getClickCount() == 1) {
					int index = list.locationToIndex(evt.getPoint());
					if (index >= 0) {
						Page page = (Page) list.getModel().getElementAt(index);
						// The click changes only the paging model; which row shows as selected
						// still comes from PageListSelectionModel comparing time spans.
						fpm.setPage(page);
						setVisible(false);
					}
				}
			}
		});

		// 후에 교체될 수 있으니 페이지 모델 변화를 귀 기울이다.
		ganttChart.addPropertyChangeListener(this);

		setContentComponent(list);
	}

	/**
	 * 간트 차트의 현재 기간과 일치하는 페이지를 선택된 것으로 표현한다.
	 */
	class PageListSelectionModel extends DefaultListSelectionModel {
		private JList list;

		public PageListSelectionModel(JList list) {
			this.list = list;
		}

		/**
		 * The stored selection of DefaultListSelectionModel is not consulted here. For example, a
		 * page whose span equals the chart's span reports true, while a null page or any other
		 * span reports false.
		 */
		@Override
		public boolean isSelectedIndex(int index) {
			ListModel listModel = list.getModel();
			Page page = (Page) listModel.getElementAt(index);
			if (page != null) {
				if (page.getTimeSpan().equals(ganttChart.getTimeSpan())) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Always reports a non-empty selection, so the list treats selection as present whatever
		 * is stored.
		 */
		@Override
		public boolean isSelectionEmpty() {
			return false;
		}
	}

	/**
	 * Live view of a paging model: size and elements are read from the paging model on every call,
	 * not from DefaultListModel's own storage.
	 */
	class PageListModel extends DefaultListModel implements IPagingModelListener {

		private IPagingModel pagingModel;

		public PageListModel(IPagingModel model) {
			pagingModel = model;
			pagingModel.addPagingModelListener(this);
		}

		@Override
		public int getSize() {
			if (pagingModel == null) {
				return 0;
			}
			return pagingModel.getPageCount();
		}

		@Override
		public Object getElementAt(int index) {
			if (pagingModel == null) {
				return null;
			}
			return pagingModel.getPage(index);
		}

		@Override
		public void pageChanged(PagingEvent evt) {
			// Every row is refreshed because a page change can move the selection mark to any row.
			// With zero pages the range is 0 to -1.
			fireContentsChanged(this, 0, getSize() - 1);
		}

		public void pageWillChange(PagingEvent evt) {
		}
	}

	/**
	 * 페이징 모델의 변화를 감지
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the pagingModel property fired by this selector's own chart is handled.
		if (evt.getSource().equals(ganttChart) && evt.getPropertyName().equals("pagingModel")) { //$NON-NLS-1$
			IPagingModel oldModel = (IPagingModel) evt.getOldValue();
			IPagingModel newModel = (IPagingModel) evt.getNewValue();
			PageListModel listModel = (PageListModel) list.getModel();
			if (listModel != null && oldModel != null) {
				oldModel.removePagingModelListener(listModel);
			}
			if (newModel != null) {
				// The renderer holds its own paging model reference for computing the total span,
				// so it is replaced together with the list model.
				list.setModel(new PageListModel(newModel));
				list.setCellRenderer(new PagingListCellRenderer(newModel));
				newModel.addPagingModelListener(listModel);
			}
		}
	}

	/**
	 * 페이지를 위한 컴포넌트
	 */
	class PagingListCellRenderer extends JPanel implements ListCellRenderer {
		private JLabel label;
		private PageVisualizer visualizer;
		private IPagingModel pagingModel;
		private JRadioButton box;

		public PagingListCellRenderer(IPagingModel model) {
			pagingModel = model;

			setOpaque(false);
			setLayout(new BorderLayout(10, 10));
			add(BorderLayout.WEST, box = new JRadioButton());
			add(BorderLayout.CENTER, label = new JLabel());
			add(BorderLayout.EAST, visualizer = new PageVisualizer());
			box.setOpaque(false);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
				boolean focus) {
			// 전체 기간 계산
			ITimeSpan totalSpan = TimeSpan.UNDEFINED;
			int count = pagingModel.getPageCount();
			for (int i = 0; i < count; i++) {
				totalSpan = totalSpan.union(pagingModel.getPage(i).getTimeSpan());
			}
			// 해당 페이지의 기간 취득
			Page page = (Page) value;

			visualizer.setTotalSpan(totalSpan);
			visualizer.setSpan(page.getTimeSpan());
			visualizer.setSelected(selected);
			label.setText(page.getName());
			box.setSelected(selected);
			return this;
		}
	}

	/**
	 * 시간대 관련 시각화 하기 위함
	 */
	class PageVisualizer extends JPanel {
		private ITimeSpan totalSpan;

		private ITimeSpan span;

		/**
		 * Green tones draw unselected pages and red tones draw the selected page.
		 */
		private Color lineColor = new Color(148, 215, 148).darker();

		private Color fillColor1 = new Color(235, 250, 235);

		private Color fillColor2 = new Color(180, 235, 180);

		private Color selectionLineColor = new Color(215, 148, 148).darker();

		private Color selectionFillColor1 = new Color(250, 235, 235);

		private Color selectionFillColor2 = new Color(235, 180, 180);

		private boolean selected;

		public PageVisualizer() {
			setPreferredSize(new Dimension(100, 12));
			setOpaque(false);
		}

		public void setSpan(ITimeSpan span) {
			this.span = span;
		}

		public void setTotalSpan(ITimeSpan span) {
			totalSpan = span;
		}

		public void setSelected(boolean b) {
			selected = b;
		}

		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;

			int w = getWidth();

			// Total duration per pixel across the width minus a 4-pixel margin. For example, a
			// total duration of 1000 at width 104 gives mpp 10, so a page running from 200 to 500
			// after the total start maps to x1 20 and x2 50.
			double mpp = (double) totalSpan.getDuration() / (w - 4);
			int x1 = (int) ((span.getStartTime() - totalSpan.getStartTime()) / mpp);
			int x2 = (int) ((span.getEndTime() - totalSpan.getStartTime()) / mpp);
			int y = getHeight() / 2;

			g2d.setColor(Color.GRAY);
			// Two one-pixel grey lines form the track under the page bar.
			g2d.drawLine(3, y, w - 5, y);
			g2d.drawLine(3, y + 1, w - 5, y + 1);

			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			g2d.setColor(Color.LIGHT_GRAY);
			g2d.drawRoundRect(0, y - 2, w - 2, 5, 6, 6);
			g2d.setColor(Color.BLUE);

			Color fc1 = fillColor1;
			Color fc2 = fillColor2;
			Color lc = lineColor;
			if (selected) {
				fc1 = selectionFillColor1;
				fc2 = selectionFillColor2;
				lc = selectionLineColor;
			}

			Composite comp = g2d.getComposite();
			// The fill is drawn at 70% opacity, and the previous composite is restored so the
			// outline is painted opaque.
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
			g2d.setPaint(new GradientPaint(0, 0, fc1, 0, getHeight(), fc2));
			g2d.fillRoundRect(x1, y - 4, x2 - x1, 8, 8, 8);
			g2d.setComposite(comp);

			g2d.setColor(lc);
			Stroke stroke = g2d.getStroke();
			// A 2-pixel outline is drawn, then the previous stroke is restored for later painting.
			g2d.setStroke(new BasicStroke(2));
			g2d.drawRoundRect(x1, y - 4, x2 - x1, 8, 8, 8);
			g2d.setStroke(stroke);

			// Antialiasing is switched back to the default so the shared Graphics is not left
			// changed.
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
		}
	}
}
