/*
 * Registers a policy under a parent interface and checks that a lookup by a child interface
 * returns the very same instance.
 */
package com.dlsc.flexgantt.policy;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * The lookup of registered policies.
 */
class PolicyProviderTest {

    interface IParentPolicy extends IPolicy {
    }

    interface IChildPolicy extends IParentPolicy {
    }

    static class ChildPolicy implements IChildPolicy {
    }

    @Test
    void subInterfaceFindsPolicyOfParentInterface() {
        PolicyProvider provider = new PolicyProvider();
        ChildPolicy policy = new ChildPolicy();
        provider.setPolicy(IParentPolicy.class, policy);

        assertSame(policy, provider.getPolicy(IChildPolicy.class));
    }
}
