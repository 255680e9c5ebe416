package com.dlsc.flexgantt.swing;

import java.util.Date;

/**
 * A Message can be sent by the 'main' gantt chart component (the one which is
 * returned by {@code AbstractGanttChart#getMainComponent()}) as response to
 * erroneous actions, like invalid layer assignments.
 * 
 * @see MessageTypeId
 */
public interface IMessage
{

    /**
     * Gets the ID of the message.
     * 
     * @return The message ID.
     */
    MessageTypeId getMessageTypeId();

    /**
     * Gets the text of the message.
     * 
     * @return The message text.
     */
    String getMessageText();

    /**
     * Gets the details affected by this message. Some messages does not hold
     * any details.
     * 
     * @return The details, or NULL if no details has been set to the message.
     */
    Object getMessageDetails();

    /**
     * Gets the time of the message.
     * 
     * @return The message time.
     */
    Date getMessageTime();
    
}
