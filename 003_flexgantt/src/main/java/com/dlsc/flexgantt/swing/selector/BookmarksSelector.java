/*
 * Shows the layer container's bookmarks in a popup to the left of a component. Clicking an entry
 * switches the Gantt chart's dateline to that bookmark's granularity and time span, scrolls to its
 * time point and hides the popup. The inner panel rebuilds its whole list model when the selector
 * is shown, when preview is toggled and when its bookmarksChanged callback runs. In preview mode
 * each entry gets a thumbnail drawn through a PrintContext built from the layer container's chart,
 * timeline, tree table and headers; otherwise every entry gets the same registry bookmark icon.
 * Wrapper objects pair each bookmark with its icon so the renderer only reads them.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.bookmarks.Bookmark;
import com.dlsc.flexgantt.model.bookmarks.BookmarkEvent;
import com.dlsc.flexgantt.model.bookmarks.IBookmarkModel;
import com.dlsc.flexgantt.model.bookmarks.IBookmarkModelListener;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.print.PrintContext;
import com.dlsc.flexgantt.swing.print.PrintGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class BookmarksSelector extends Selector {

    /**
     * Read by the panel both at construction and on every updateList. It is already true when the
     * constructor builds the panel, because field initializers run right after the super call.
     */
    private boolean preview = true;
    
    public BookmarksSelector(JComponent comp, LayerContainer lc) {
        super(Messages.getString("BookmarksSelector.TITLE"), comp, Selector.Location.LEFT);
        setContentComponent(new BookmarksPanel(lc));
    }
    
    public void setPreview(boolean preview) {
        // The outer field must be set before the panel is told, because the panel's updateList
        // reads this field, not the parameter it receives.
        this.preview = preview;
        BookmarksPanel panel = (BookmarksPanel) getContentComponent();
        panel.setPreview(preview);
    }
    
    public void setVisible(boolean visible) {
        // Rebuilding before showing makes the popup reflect the bookmark model as it is now,
        // including thumbnails in preview mode.
        if (visible) {
            BookmarksPanel panel = (BookmarksPanel) getContentComponent();
            panel.updateList();
        }
        super.setVisible(visible);
    }
  
    /**
     * Holds the list and the print context used for thumbnails. It keeps the Gantt chart so a
     * click can navigate and report errors.
     */
    private class BookmarksPanel extends JPanel implements IBookmarkModelListener {

        private JList list;
        private PrintContext printContext = new PrintContext();
        private AbstractGanttChart ganttChart;
        
        public BookmarksPanel(LayerContainer lc) {
            this.printContext = new PrintContext();
            // The context is filled with the live components of the layer container, so thumbnails
            // render the chart's actual rows and timeline.
            printContext.setGanttChart(lc.getGanttChart());
            printContext.setLayerContainer(lc);
            printContext.setRowHeader(lc.getTreeTable().getRowHeader());
            printContext.setTimeline(lc.getTimeline());
            printContext.setTreeTable(lc.getTreeTable());
            printContext.setTreeTableHeader(lc.getTreeTable().getTreeTableHeader());

            ganttChart = lc.getGanttChart();
            
            setLayout(new BorderLayout());   
            setOpaque(false);
            
            list = new JList();
            list.setOpaque(false);
            list.setCellRenderer(new BookmarkListWrapperRenderer(preview));
            list.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Only single clicks navigate. locationToIndex maps the click to the nearest
                    // cell, so a click below the last entry picks that last entry.
                    if(e.getClickCount() == 1) {
                        int index = list.locationToIndex(e.getPoint());
                        BookmarkListWrapper wrapper = (BookmarkListWrapper)list.getModel().getElementAt(index);
                        Bookmark bookmark = wrapper.getBookmark();
                        try {
                            showBookmark(bookmark);
                        } catch (DatelineModelException ex) {
                            // Dateline failures are shown as an error message on the chart instead
                            // of escaping the mouse handler; the popup then stays open.
                            ganttChart.showMessage(Messages.getString("BookmarksSelector.UNABLE_TO_DISPLAY"), MessageTypeId.ERROR, ex);
                        }
                    }
                }
                
            });
   
            list.setBorder(new EmptyBorder(10, 10, 10, 10));
            JScrollPane scroll = new JScrollPane(list);
            scroll.setBorder(null);
            scroll.setOpaque(false);
            scroll.getViewport().setOpaque(false);
            scroll.setViewportBorder(null);
            scroll.getViewport().setBorder(null);
            add("Center", scroll);
            
            updateList();
        }

        public void setPreview(boolean preview) {
            list.setCellRenderer(new BookmarkListWrapperRenderer(preview));
            updateList();
        }
        
        /**
         * Granularity is set before the time span, and showTime scrolls only after both. If either
         * setter throws, the popup is not hidden.
         */
        private void showBookmark(Bookmark bookmark) throws DatelineModelException {
            IDatelineModel dateline = ganttChart.getDatelineModel();
            dateline.setGranularity(bookmark.getGranularity());
            dateline.setTimeSpan(bookmark.getTimeSpan());
            ganttChart.showTime(bookmark.getTimePoint(), false);
            BookmarksSelector.this.setVisible(false);
        }
        
        protected void updateList() {
            // A fresh model replaces the old one on every call, so entries are never merged or
            // deduplicated and thumbnails are redrawn each time.
            DefaultListModel listModel = new DefaultListModel();
            IBookmarkModel model = printContext.getLayerContainer().getBookmarkModel();
            int count = model.getBookmarkCount();
            for(int i = 0; i < count; i++) {
                Bookmark bookmark = model.getBookmark(i);
                // The plain bookmark icon is the default and is replaced by a rendered thumbnail
                // only when preview is on.
                Icon icon = IconRegistry.getIcon(IconId.BOOKMARK);
                if(preview)
                    icon = createIcon(bookmark);
                listModel.addElement(new BookmarkListWrapper(bookmark, icon));
            }
            list.setModel(listModel);
            // The final row count is at most 10: with 25 bookmarks, 10 rows show and the rest
            // scroll. With none, the panel is hidden instead.
            list.setVisibleRowCount(Math.min(count, 3));
            if(count > 0) {
                setVisible(true);
                list.setVisibleRowCount(Math.min(10, count));
            } else {
                //At this point we know there are no bookmarks. So we also know, then
                //we have to hide this component.
                setVisible(false);
            }
        }
    
        
        /**
         * Renders the chart for the bookmark's span and granularity into a 200 x 120 image. The
         * shared timeline's dateline takes the bookmark's granularity only while the print chart
         * copies it and gets its own granularity back afterwards, so the printed context must be
         * validated after both settings.
         */
        private Icon createIcon(Bookmark bookmark) {
            // The bookmark's span goes into the print context, while its granularity goes onto the
            // timeline's dateline.
            printContext.setTimeSpan(bookmark.getTimeSpan());
            // The dateline's current granularity is saved here so it can be put back after the
            // print chart has been built.
            IGranularity granularity = printContext.getTimeline().getDateline().getGranularity();
            printContext.getTimeline().getDateline().setGranularity(bookmark.getGranularity());
            printContext.validate();
            PrintGanttChart pgc = new PrintGanttChart(printContext);
            printContext.getTimeline().getDateline().setGranularity(granularity);
            int width = 200;
            int height = 120;
            final AbstractGanttChart gc = printContext.getGanttChart();
            final BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            // One factor for both axes keeps the aspect ratio and fits the picture inside 200 x
            // 120. A 1000 x 600 chart gives min(0.2, 0.2) = 0.2; an 800 x 800 chart gives
            // min(0.25, 0.15) = 0.15.
            double sf = Math.min((double)width / (double)gc.getWidth(), (double)height / (double)gc.getHeight());
            Graphics2D g2d = img.createGraphics();
            g2d.scale(sf, sf);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            pgc.print(g2d);
            g2d.setColor(Color.BLACK);
            g2d.scale(0, 0);
            g2d.drawRect(0, 0, width, height);
            return new ImageIcon(img);
        }
        
        /**
         * Any bookmark event leads to a full rebuild of the list, previews included.
         */
        public void bookmarksChanged(BookmarkEvent evt) {
            updateList();
        }  
  
        /**
         * Built once per update, so painting a cell never renders a thumbnail again.
         */
        private class BookmarkListWrapper {
            
            private Bookmark bookmark;
            private Icon icon;
            
            public BookmarkListWrapper(Bookmark bookmark, Icon icon) {
                this.bookmark = bookmark;
                this.icon = icon;
            }
            
            public Bookmark getBookmark() {
                return bookmark;
            }
            
            public Icon getIcon() {
                return icon;
            }
                    
        }
        
        /**
         * In preview mode the icon is centered with the name beneath it; otherwise the default
         * label layout is used.
         */
        class BookmarkListWrapperRenderer extends DefaultListCellRenderer { 
           
            public BookmarkListWrapperRenderer(boolean preview) {
                if (preview) {
                    setHorizontalAlignment(SwingConstants.CENTER);
                    setVerticalAlignment(SwingConstants.CENTER);
                    setHorizontalTextPosition(SwingConstants.CENTER); 
                    setVerticalTextPosition(SwingConstants.BOTTOM);
                }
                
                setOpaque(false);
            }    

            /**
             * Only the name and icon are set on the single shared label. Selection and focus state
             * do not change how a cell looks.
             */
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                BookmarkListWrapper wrapper = (BookmarkListWrapper)value;
                setText(wrapper.getBookmark().getName());
                setIcon(wrapper.getIcon());
                
                return this;
            }
        }        
        
    }
    
}
