package com.dlsc.flexgantt.model.paging;

/**
 * This exception indicates that a paging event has vetoed.
 */
@SuppressWarnings("serial")
public class PagingVetoException extends Exception {

    /**
     * Lets the code that catches the veto see which change was refused; it may be null, because
     * the constructors do not check it.
     */
    private PagingEvent event; 

    /**
     * Constructs a <code>PagingVetoException</code>. 
     *
     * @param event The event that was vetoed.
     */
    public PagingVetoException(PagingEvent event) {
        this.event = event;
    }

    /**
     * Constructs a <code>PagingVetoException</code> with a more detailed 
     * message.
     *
     * @param event The event that was vetoed.
     * @param message The detail message.
     */
    public PagingVetoException(PagingEvent event, String message) {
        super(message);
        this.event = event;
    }


    public PagingEvent getPagingEvent() {
        return event;
    }

}
