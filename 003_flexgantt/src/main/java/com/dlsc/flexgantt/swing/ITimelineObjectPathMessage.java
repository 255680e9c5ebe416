package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

/**
 * This message is sent to {@link IMessageListener listeners} in order to report about a {@link TimelineObjectPath} context.
 */
public interface ITimelineObjectPathMessage extends IMessage
{

    /**
     * Returns the {@link TimelineObjectPath} which has been responsible for the sending of the message.
     * 
     * @return The affected {@link TimelineObjectPath}.
     */
    TimelineObjectPath getTimelineObjectPath();
    
}
