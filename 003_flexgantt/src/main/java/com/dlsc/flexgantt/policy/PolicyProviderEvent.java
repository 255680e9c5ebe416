package com.dlsc.flexgantt.policy;

import java.util.EventObject;

/**
 * An event providing some meta information about the changes to an
 * {@link IPolicyProvider}. If possible, this is primarily changes
 * of policies.
 *
 */
public class PolicyProviderEvent extends EventObject{

    /**
     * The identifiers for different types of notifications.
     */
    public enum ID{
        
        /**
         * This ID is primarily used for notifications about the change of
         * policy objects.
         */
        POLICY_IMPLEMENTATION_CHANGED};
    /**
     * The ID of this event.
     */
    private ID id;
    /**
     * The interface class of the policy that changed its implementation
     * assigned to it.
     */
    private Class<? extends IPolicy> policyType;
    /**
     * The policy's new implementation.
     */
    private IPolicy policyImpl;

    /**
     * Creates a new event based on a given implementation of an IPolicyProvider.
     *
     * @param policyProvider
     * The policy provider who notifies this event about its changes.
     * 
     * @param id
     * The id of this notification.
     * 
     * @param policyType
     * The <code>Class</code> object of the interface extending IPolicy.
     * 
     * @param policyImpl
     * The implementation of the policy that was set for the type <code>policyType</code>.
     */
    public PolicyProviderEvent(IPolicyProvider policyProvider, ID id,
            Class<? extends IPolicy> policyType, IPolicy policyImpl){

        // EventObject rejects a null source, so the provider must be non-null before the checks
        // below run.
        super(policyProvider);

        // All three fields are required and never change after construction.
        if(id == null){
            throw new IllegalArgumentException("id can not be NULL");
        }
        if(policyType == null){
            throw new IllegalArgumentException("policy type can not be NULL");
        }
        // No check that policyImpl implements policyType; PolicyProvider.setPolicy performs that
        // before creating the event.
        if(policyImpl == null){
            throw new IllegalArgumentException("policy impl can not be NULL");
        }

        this.id = id;
        this.policyType = policyType;
        this.policyImpl = policyImpl;
    }

    /**
     * Returns the policy provider whose change was the cause of this event.
     * 
     * @return The policy provider whose change was the cause of this event.
     */
    public IPolicyProvider getPolicyProvider(){
        // The constructor takes only an IPolicyProvider as source, so this cast cannot fail.
        return (IPolicyProvider)getSource();
    }

    /**
     * Returns the ID.
     * 
     * @return The ID.
     */
    public ID getId() {
        return id;
    }

    /**
     * Returns the the policy's new implementation.
     * 
     * @return The implementation of the policy that was set for the type <code>policyType</code>.
     */
    public IPolicy getPolicyImpl() {
        return policyImpl;
    }

    /**
     * Returns the type.
     * 
     * @return The <code>Class</code> object of the interface extending IPolicy.
     */
    public Class<? extends IPolicy> getPolicyType() {
        return policyType;
    }
}
