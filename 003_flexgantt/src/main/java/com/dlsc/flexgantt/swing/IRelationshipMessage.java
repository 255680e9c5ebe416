package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.gantt.IRelationship;

/**
 * This message is sent to {@link IMessageListener listeners} in order to report about a relationship context.
 * For example, if the insertion of a relationship would lead to a circularity the message would hold the problematic 'unsolved'
 * relationship.
 */
public interface IRelationshipMessage extends IMessage
{

	/**
	 * Returns the {@link IRelationship} which has been responsible for the 
	 * sending of the message.
	 * 
	 * @return The affected relationship.
	 */
	IRelationship getRelationship();
	
}
