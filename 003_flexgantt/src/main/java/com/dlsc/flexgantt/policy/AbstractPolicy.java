package com.dlsc.flexgantt.policy;

/**
 * This abstract base class provides convenience-method for responsibility or value assertion
 * at runtime.
 *
 */
public abstract class AbstractPolicy implements IPolicy{

    /**
     * This method allows a policy implementation to check for the correct type of
     * an object argument, e.g., in implementations of a policy where the policy
     * has knowledge about the exact needs on the object argument. To use this
     * method, any class extending this base implementation can just call this
     * method with its own name, the name of the argument and the cast target type
     * and the object argument as fourth parameter to perform a type check. If
     * the object is not of the required type, an IllegalArgumentException
     * will be thrown with as as much information as possible about the calling method,
     * the name of the broken argument, the policy, the required type and the type
     * of the object argument
     *
     * @param methodName
     * The name of the calling method within the policy implementation.
     *
     * @param argumentName
     * The name of the argument at which the type is tested.
     *
     * @param requiredType
     * The class of the required type of the object argument.
     *
     * @param objectArgument
     * The object argument to do the test on.
     *
     * @throws IllegalArgumentException
     * If the object is not of the required type an IllegalArgumentException
     * with as many information as possible is thrown.
     */
    public void assertClass(String methodName, String argumentName, Class<?> requiredType, Object objectArgument){

        // All four arguments must be non-null; a null object is rejected even though null would
        // pass any reference cast.
        if(methodName == null){
         throw new IllegalArgumentException("method name can not be NULL");
        }
        if(argumentName == null){
         throw new IllegalArgumentException("argument name can not be NULL");
        }
        if(requiredType == null){
         throw new IllegalArgumentException("class can not be NULL");
        }
        if(objectArgument == null){
         throw new IllegalArgumentException("object can not be NULL");
        }

        // Accepts subclasses and implementations of requiredType. A primitive class such as
        // int.class never matches, since getClass never returns one.
        if(!(requiredType.isAssignableFrom(objectArgument.getClass()))){
            
            // getClass gives the concrete subclass, so the message names the actual policy rather
            // than AbstractPolicy.
            String policyName = getClass().getName();

            throw new IllegalArgumentException("the policy of type " +
                    policyName + " expected the argument '" +
                    argumentName + "' of method '" +
                    methodName + "' to be of type " +
                    requiredType.getName() + " but it was of type " +
                    objectArgument.getClass().getName() + "!");
        }
    }
}
