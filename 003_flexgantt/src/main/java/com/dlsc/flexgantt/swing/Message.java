package com.dlsc.flexgantt.swing;

import java.util.Calendar;
import java.util.Date;

/**
 * This class represents the basic implementation of the {@link IMessage}
 * interface. It is used as default message given by the
 * {@link GanttChart} in order to report some context related messages such as
 * activity- or relation- errors.
 */
public class Message implements IMessage {

    // --- INSTANCE VARIABLES ----------------------------------------------------

    /**
     * Message ID.
     */
    private MessageTypeId id;
    /**
     * Message text.
     */
    private String text;
    /**
     * Message time.
     */
    private Date time;
    /**
     * Message details.
     */
    private Object details;

    // --- CONSTRUCTORS -----------------------------------------------------------

    /**
     * Creates a new message.
     * 
     * @param id
     *            message ID.
     * @param msg
     *            message text.
     * @param details
     *            message details. Set to NULL if not used.
     * @param time
     *            the time of the message.
     */
    public Message(MessageTypeId id, String msg, Object details, Date time) {
        // Message ID, text and time are required. Details may be NULL.
        if (id == null) {
            throw new IllegalArgumentException("message ID can not be NULL");
        }
        if (msg == null) {
            throw new IllegalArgumentException("message text can not be NULL");
        }
        if (time == null) {
            throw new IllegalArgumentException("message time can not be NULL");
        }
        this.id = id;
        text = msg;
        this.details = details;
        // need to clone date because of the mutability
        this.time = new Date(time.getTime());
    }

    /**
     * Creates a new message without details at the given time.
     * 
     * @see Message#Message(MessageTypeId, String, Object, Date)
     */
    public Message(MessageTypeId id, String msg, Date time) {
        this(id, msg, null, time);
    }

    /**
     * Creates a new message with the current system time.
     * 
     * @see Message#Message(MessageTypeId, String, Object, Date)
     */
    public Message(MessageTypeId id, String msg, Object details) {
        // These constructors stamp the message with the current time when it is created.
        this(id, msg, details, Calendar.getInstance().getTime());
    }

    /**
     * Creates a new message without details.
     */
    public Message(MessageTypeId id, String msg) {
        this(id, msg, null, Calendar.getInstance().getTime());
    }

    /**
     * Creates a new message with details but without message ID, which is set
     * to {@link MessageTypeId#ERROR}.
     */
    public Message(String msg, Object details) {
        // A message given only text and details defaults to ERROR. A message given only text
        // defaults to INFORMATION.
        this(MessageTypeId.ERROR, msg, details, Calendar.getInstance().getTime());
    }

    /**
     * Creates a new message without details and without message ID, which is set
     * to {@link MessageTypeId#INFORMATION}.
     */
    public Message(String msg) {
        this(MessageTypeId.INFORMATION, msg, null, Calendar.getInstance().getTime());
    }

    // --- METHODS ----------------------------------------------------------------

    @Override
    public MessageTypeId getMessageTypeId() {
        return id;
    }

    @Override
    public String getMessageText() {
        return text;
    }

    @Override
    public Object getMessageDetails() {
        return details;
    }

    @Override
    public Date getMessageTime() {
        // A copy is returned, so changing the returned date does not change this message.
        return new Date(time.getTime());
    }

    @Override
    public String toString() {
        // The text alone is what appears wherever the message is rendered as a string.
        return getMessageText();
    }

}
