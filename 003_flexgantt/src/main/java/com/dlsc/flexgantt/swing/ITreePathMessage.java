package com.dlsc.flexgantt.swing;

import javax.swing.tree.TreePath;

/**
 * This message is sent to {@link IMessageListener listeners} in order to report about a tree path context.
 */
public interface ITreePathMessage extends IMessage
{

    /**
     * Returns the {@link TreePath} which has been responsible for the sending of the message.
     * 
     * @return The affected {@link TreePath}.
     */
    TreePath getTreePath();
    
}
