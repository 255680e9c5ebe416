package com.dlsc.flexgantt.policy;

/**
 * All components implementing the IPolicyProvider-interface have the
 * ability to hold policies.
 *
 */
public interface IPolicyProvider {

    /**
     * Sets the provider for the given policy. The policy object must implement the
     * interface <code>policyType</code> which itself must extend
     * the IPolicy interface.
     *
     * @param <T>
     * The class parameter that identifies the interface that extends IPolicy.
     *
     * @param policyType
     * The <code>Class</code> object of the interface extending IPolicy.
     *
     * @param policy
     * The new policy that should be set.
     */
    public <T extends IPolicy> void setPolicy(Class<T> policyType, T policy);

    /**
     * Returns the <code>IPolicy</code> object of certain type T
     * in the given <code>PolicyProvider</code>. The method implementation
     * should recursively get the super classes of the interface denoting
     * the class parameter T and returning the policy implementation
     * assigned to the first super class encountered using this recursion
     * mechanism.
     *
     * @param <T>
     * The class parameter that identifies the interface that extends IPolicy.
     *
     * @param policyType
     * The <code>Class</code> object of the interface extending IPolicy and
     * being the class parameter.
     * 
     * @return
     * An object of certain type T of the given <code>PolicyProvider</code>.
     */
    public <T extends IPolicy> T getPolicy(Class<T> policyType);

    /**
     * Adds a listener that was notified when policies in this
     * component change.
     *
     * @param listener
     * The listener.
     */
    public void addPolicyProviderListener(IPolicyProviderListener listener);

    /**
     * Removes a listener.
     *
     * @param listener
     * The listener.
     */
    public void removePolicyProviderListener(IPolicyProviderListener listener);
}
