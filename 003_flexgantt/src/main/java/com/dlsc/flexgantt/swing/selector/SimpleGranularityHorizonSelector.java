/*
 * A left-opening selector whose content is a timeline control panel built from the dateline's
 * timeline. Its panel backgrounds are made non-opaque so the window's gradient shows through, and
 * the panel is refreshed from the timeline before each show.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.SimpleGranularityTimelineControlPanel;
import com.dlsc.flexgantt.util.Messages;

import javax.swing.JComponent;

public class SimpleGranularityHorizonSelector extends Selector {

    public SimpleGranularityHorizonSelector( JComponent parentComp, Dateline dateline ) {
        super(Messages.getString("SimpleGranularityHorizonSelector.TITLE"), // $NON-NLS-1$
                parentComp, new SimpleGranularityTimelineControlPanel(dateline.getTimeline(), false), Location.LEFT); 
        
        SimpleGranularityTimelineControlPanel content = (SimpleGranularityTimelineControlPanel) getContentComponent();
        
        content.setBorder(null);
        content.setOpaque(false);
        content.getFromLabel().setOpaque(false);
        content.getToLabel().setOpaque(false);
        content.getApplyButton().setOpaque(false);
        
        // Adding the same panel again triggers a repack after the border and opacity changes.
        setContentComponent(content);
    }

    /**
     * The panel is refreshed and repacked before the superclass shows the window, so the animation
     * grows toward the updated preferred size.
     */
    public void setVisible( boolean visible ) {
        if (visible) {
            SimpleGranularityTimelineControlPanel content = (SimpleGranularityTimelineControlPanel) getContentComponent();
            content.updateControlPanel();
            
            pack();
        }
        
        super.setVisible(visible);
    }

}
