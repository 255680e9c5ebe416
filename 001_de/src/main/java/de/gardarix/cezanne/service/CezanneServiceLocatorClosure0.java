/*
 * Iterable over one service type: each iterator() call fetches that type's providers from
 * CezanneServiceLocator and wraps them in a ServiceIterator.
 */
package de.gardarix.cezanne.service;

import java.util.Iterator;

final class CezanneServiceLocatorClosure0 implements Iterable {

    final Class type;


    CezanneServiceLocatorClosure0(Class type) {
        this.type = type;
    }

    @Override
    public Iterator iterator() {
        return new CezanneServiceLocator.ServiceIterator<>(CezanneServiceLocator.getProviders(this.type));
    }
}
