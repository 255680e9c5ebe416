package com.dlsc.flexgantt.policy;

import java.util.EventListener;

/**
 * A listener interface used to fire events on a {@link IPolicyProvider}.
 *
 * <p>
 * This listener is primarily used to propagte updates of policies dynamically in
 * a container to the rendering and interacting components contained in this
 * container.
 * </p>
 *
 */
public interface IPolicyProviderListener extends EventListener{

    /**
     * This method is called whenever that policies are changed on the PolicyProvider
     * implementation on which this listener is registered.
     *
     * @param evt
     * The event encapsulating information about the changed policies.
     */
    public void policyProviderChanged(PolicyProviderEvent evt);
}
