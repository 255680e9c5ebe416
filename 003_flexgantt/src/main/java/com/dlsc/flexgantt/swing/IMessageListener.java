package com.dlsc.flexgantt.swing;

import java.util.EventListener;

/**
 * The listener is used in order to be able to react on incoming text messages.
 * Those messages are sent to the registered listeners by the main component of
 * the {@link AbstractGanttChart}.
 * <p>
 * Messages will be created:
 * <ol>
 * <li>In case of attempts to mix up layers
 * <li>To decorate upcoming events or conditions
 * </ol>
 * 
 * @see AbstractGanttChart
 */
public interface IMessageListener extends EventListener
{

    /**
     * Called when a message has been added. The given message instance may not
     * be changed.
     * 
     * @param msg
     *            the message.
     */
    void messageAdded(IMessage msg);

    /**
     * Called when a message has been removed. The given message instance may
     * not be changed.
     * 
     * @param msg
     *            the message.
     */
    void messageRemoved(IMessage msg);

    /**
     * Called when all messages of the container have been removed.
     */
    void messagesCleared();

}
