package com.dlsc.flexgantt.policy;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 * Register dynamic value or behavioural assertion policies like policies for validating
 * or correcting input of end user interaction in a component or agents defining
 * functional ranges and implementation to apply the functional rage in a container.
 *
 */
public class PolicyProvider extends HashMap<Class<? extends IPolicy>, IPolicy> implements IPolicyProvider{

    /**
     * A Logger
     */
    private static final Logger LOGGER = Logger.getLogger(PolicyProvider.class.getName());

    /**
     * The list of listeners listening to this provider.
     */
    private EventListenerList listenerList = new EventListenerList();

    /**
     * This implementation stores the policy using the <code>policyType</code> parameter
     * as key in the underlying HashMap. Additionally two more consistency constraints are
     * checked.
     *
     * @param <T>
     * {@inheritDoc}
     *
     * @param policyType
     * The type that should be registered as a policy target. Checking against
     * the assignable condition of the implementation of the given policy is
     * performed.
     *
     * @param policy
     * {@inheritDoc}
     */
    public <T extends IPolicy> void setPolicy(Class<T> policyType, T policy){

        // Logged before validation, so rejected calls appear in the log too.
        LOGGER.fine("setting policy, type = " + policyType + ", policy = " + policy);

        if(policyType == null){
            throw new IllegalArgumentException("policy type can not be NULL");
        }
        if(policy == null){
            throw new IllegalArgumentException("policy can not be NULL");
        }
        // Registrations are keyed by the interface, never by an implementation class.
        if(!policyType.isInterface()){
            throw new IllegalArgumentException(
                    "policy type parameter must be an interface but was an implementation");
        }
        // Runtime check that also catches raw-typed calls that get past the generic bound.
        if(!policyType.isAssignableFrom(policy.getClass())){
            throw new IllegalArgumentException("policy does not implement the required policy interface " +
                    policyType.getName());
        }
        
        // Replaces any earlier policy for the same type. Inherited HashMap methods can change
        // entries too, but only this method fires an event.
        put(policyType, policy);
        
        PolicyProviderEvent evt =
                new PolicyProviderEvent(this,
                PolicyProviderEvent.ID.POLICY_IMPLEMENTATION_CHANGED,
                policyType, policy);
        // Fired after put, so a listener calling getPolicy already sees the new policy.
        firePolicyProviderEvent(evt);
    }

    /**
     * This implementation performs a getter on the map base class of this
     * provider using the <code>policyType</code> as key.
     *
     * @param <T>
     * {@inheritDoc}
     *
     * @param policyType the class of the policy for which to get
     * an implementation. If no registration exists for it, this method performs
     * recursion upwards along the superclass chain, or for an interface along the
     * interfaces it extends, until it encounters the first type for which a policy
     * registration exists in this provider instance.
     *
     * @return
     * An implementation of the policy interface searched for.
     *
     * @throws IllegalArgumentException
     * If no implementation has a registration in this provider.
     */
    public <T extends IPolicy> T getPolicy(Class<T> policyType){
        if(policyType == null){
            throw new IllegalArgumentException("policy type can not be NULL");
        }
        
        // The cast holds for entries stored by setPolicy, which checks that the policy implements
        // its key type.
        @SuppressWarnings("unchecked") T policy = (T) get(policyType);
        
        if(policy != null){
            return policy;
        }

        if(!policyType.equals(Object.class)){
            // Class.getSuperclass returns null for interfaces, so interfaces climb through the
            // interfaces they extend instead, in declaration order.
            @SuppressWarnings("unchecked")Class<T> superType = (Class<T>) policyType.getSuperclass();
            if(superType!=null){
                return getPolicy(superType);
            }
            for(Class<?> superInterface : policyType.getInterfaces()){
                @SuppressWarnings("unchecked")Class<T> superInterfaceType = (Class<T>) superInterface;
                try{
                    return getPolicy(superInterfaceType);
                }catch(IllegalArgumentException ex){
                    // No registration along this interface; the next one is tried.
                }
            }
        }

        // Never returns null; a missing registration always throws.
        throw new IllegalArgumentException("no policy of type " +
                policyType.getName() + " found");
    }

    /**
     *
     * @param l
     * {@inheritDoc}
     */
    public void addPolicyProviderListener(IPolicyProviderListener l){

        if(l == null){
            throw new IllegalArgumentException("listener can not be NULL");
        }
        // EventListenerList allows duplicates: adding a listener twice means it is notified twice.
        listenerList.add(IPolicyProviderListener.class, l);
    }

    /**
     *
     * @param l
     * {@inheritDoc}
     */
    public void removePolicyProviderListener(IPolicyProviderListener l){

        if(l == null){
            throw new IllegalArgumentException("listener can not be NULL");
        }
        // Removing a listener that was never added has no effect.
        listenerList.remove(IPolicyProviderListener.class, l);
    }

    /**
     * This method is called to fire a {@link PolicyProviderEvent}.
     *
     * @param evt
     * The event to fire.
     */
    protected void firePolicyProviderEvent(PolicyProviderEvent evt){
        // Walking the pairs from the end calls the most recently added listener first.
        Object[] listeners = listenerList.getListenerList();

        // Each second list member is an IPolicyProviderListener
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==IPolicyProviderListener.class) {
                ((IPolicyProviderListener) listeners[i+1]).policyProviderChanged(evt);
            }
        }
    }
}
