package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.IRelationship;

import java.util.Calendar;
import java.util.Date;

/**
 * Relationship message, always with a relationship.
 */
public class RelationshipMessage extends Message implements IRelationshipMessage {

	/** the relationship */
	private IRelationship relationship;
	
	/**
	 * Creates a relationship message with the given type by ID, message text,
	 * details, time and relationship.
	 *
	 * @param id
	 *            message type by ID
	 * @param text
	 *            the message text
	 * @param details
	 *            the message specific details
	 * @param time
	 *            the message time
	 * @param relationship
	 *            the relationship
	 * @throws IllegalArgumentException
	 *             if relationship is NULL
	 */
	public RelationshipMessage(MessageTypeId id, String text, Object details, Date time,
			IRelationship relationship) {
		// The superclass is built before the check, so a null relationship still throws, just
		// after the base message is set up.
		super(id, text, details, time);
		if (relationship == null) {
			throw new IllegalArgumentException("relationship object can not be NULL");
		}
		this.relationship = relationship;
	}
	
	/**
	 * Creates a relationship message with the given type by ID, message text,
	 * time and relationship.
	 * 
	 * @param id
	 *            message type by ID
	 * @param text
	 *            the message text
	 * @param time
	 *            the message time
	 * @param relationship
	 *            the relationship
	 * @throws IllegalArgumentException
	 *             if relationship is NULL
	 */
	public RelationshipMessage(MessageTypeId id, String text, Date time,
			IRelationship relationship) {
		// Details are left null for this overload.
		this(id, text, null, time, relationship);
	}

	/**
	 * Creates a relationship message with the given type by ID, message text,
	 * details and relationship.
	 * 
	 * @param id
	 *            message type by ID
	 * @param text
	 *            the message text
	 * @param details
	 *            the message specific details
	 * @param relationship
	 *            the relationship
	 * @throws IllegalArgumentException
	 *             if relationship is NULL
	 */
	public RelationshipMessage(MessageTypeId id, String text, Object details, IRelationship relationship) {
		// Stamps the message with the current time at creation.
		this(id, text, details, Calendar.getInstance().getTime(), relationship);
	}
	
	/**
	 * Creates a relationship message with the given type by ID, message text and
	 * relationship.
	 * 
	 * @param id
	 *            message type by ID
	 * @param text
	 *            the message text
	 * @param relationship
	 *            the relationship
	 * @throws IllegalArgumentException
	 *             if relationship is NULL
	 */
	public RelationshipMessage(MessageTypeId id, String text, IRelationship relationship) {
		// No details and the current time as the message time.
		this(id, text, null, Calendar.getInstance().getTime(), relationship);
	}
	
	/**
	 * Creates a relationship message with the information type, message text,
	 * details and relationship.
	 * 
	 * @param text
	 *            the message text
	 * @param details
	 *            the message specific details
	 * @param relationship
	 *            the relationship
	 * @throws IllegalArgumentException
	 *             if relationship is NULL
	 */
	public RelationshipMessage(String text, Object details, IRelationship relationship) {
		// Defaults the type to INFORMATION and the time to now.
		this(MessageTypeId.INFORMATION, text, details, Calendar.getInstance().getTime(), relationship);
	}
	
	/**
	 * Creates a relationship message with the information type, message text and
	 * relationship.
	 * 
	 * @param text
	 *            the message text
	 * @param relationship
	 *            the relationship
	 * @throws IllegalArgumentException
	 *             if relationship is NULL
	 */
	public RelationshipMessage(String text, IRelationship relationship) {
		// Defaults the type to INFORMATION, no details, and the time to now.
		this(MessageTypeId.INFORMATION, text, null, Calendar.getInstance().getTime(), relationship);
	}
	
	/**
	 * Never null, since every constructor route rejects a null relationship.
	 */
	@Override
	public IRelationship getRelationship() {
		return relationship;
	}
	

}
