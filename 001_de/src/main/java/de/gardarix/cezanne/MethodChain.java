/*
 * Resolves a path of method calls against a ComponentFactory and caches the final value. On the
 * first evaluate, the path is parsed into ChainLink objects. Each link names a public method of
 * the factory whose first parameter has the type returned by the previous link (StylePath for the
 * first link) and whose other parameters are Strings taken from the path. Evaluation passes the
 * StylePath into the first link and each result into the next, then stores the last result so
 * later calls return it directly. evaluateNested keeps evaluating while the value is itself a
 * MethodChain.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.NullMarker;
import de.gardarix.util.integrated.CodeGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Handles an evaluatable chain of methods
 */
@CodeGroup("cezanne-core")
public class MethodChain
{
    
    /**
     * Object on which every link's method is looked up and invoked.
     */
    protected ComponentFactory root;
    /**
     * Text of the chain, parsed into links on the first evaluate; changing it afterwards has no
     * effect because links are not rebuilt once set.
     */
    protected String path;

    /**
     * Parsed links in call order; null until the first evaluate, and reset to null when parsing
     * fails so a partly built list is never invoked.
     */
    protected List<ChainLink> links;
    /**
     * Last computed value, stored through NullMarker.maskNull; once this is non-null, evaluate
     * returns it without consulting links or its StylePath argument.
     */
    protected Object cachedResult;
    /**
     * Message texts used in the exceptions thrown while parsing, filled by the static block below.
     */
    private static final String[] strings;

    // Decodes the string table.
    static
    {
        final String[] encoded = { "", "", "" };
        final String[] v = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++)
        {
            final char[] c = encoded[n].toCharArray();
            for(int a = 0; a < c.length; a++)
            {
                final int key;
                // Each character is XORed with a key that cycles through five values by position,
                // so positions 0 and 5 share a key; the resulting strings are interned.
                switch(a % 5)
                {
                    case 0:
                        key = 33;
                        break;
                    case 1:
                        key = 45;
                        break;
                    case 2:
                        key = 56;
                        break;
                    case 3:
                        key = 122;
                        break;
                    default:
                        key = 76;
                        break;
                }
                c[a] = (char)(c[a] ^ key);
            }
            v[n] = (new String(c)).intern();
        }
        strings = v;
    }
    /**
     * Stores only the factory and the path; nothing is parsed here, so a malformed path surfaces
     * only at the first evaluate.
     */
    public MethodChain(ComponentFactory root,String path)
    {
        this.root = root;
        this.path = path;
    }
    /**
     * Returns the chain's value for the given StylePath, parsing the path on first use and caching
     * the outcome; parse errors are thrown as RuntimeException, while invocation errors are
     * printed and yield null.
     */
    public Object evaluate(StylePath stylePath)
    {
        boolean d=RegionalAccessor.debug;
        try
        {
          // Any stored value short-circuits everything below; because stylePath is not part of the
          // cache, a second call with a different StylePath still gets the first result.
          if (cachedResult != null)
          {
            return(NullMarker.unmaskNull(cachedResult));
          }
        }
        catch(final Exception e)
        {
          throw e;
        }

        if (this.links == null)
        {
            try
            {
                links = new ArrayList<ChainLink>();
                // Type that the next method's first parameter must have; it starts as StylePath
                // because the first link receives the argument of evaluate.
                Class currentClass = StylePath.class;
                StringTokenizer st = new StringTokenizer(path, "");
                
                String currentMethodName;
                List<String> currentParameters;
                int parenthAtPos;
                int parenthClosingPos;

                tokens:
                while (st.hasMoreTokens())
                {
                    currentParameters = null;

                    currentMethodName = st.nextToken();
                    // A token is either a bare method name or a name followed by parameters in
                    // parentheses.
                    parenthAtPos = currentMethodName.indexOf('(');
                    try
                    {
                    
                    if(d)
                      break;

                    if (parenthAtPos == -1)
                    {
                    }
                    else
                    {
                        // Only the text between the first '(' and the next ')' is used as
                        // parameters, so anything after the closing parenthesis is dropped.
                        parenthClosingPos = currentMethodName.indexOf(')', parenthAtPos+1);
                        try
                        {

                        // An opening parenthesis with no later closing one aborts parsing; the
                        // outer catch then resets links and wraps this error.
                        if (parenthClosingPos == -1)
                        {
                            throw new RuntimeException(strings[1] + path + strings[2]);
                        }

                        }
                        catch(final Exception e)
                        {
                          throw e;
                        }

                        // Parameters are split on whitespace, so b(x y) gives method b with the
                        // String arguments "x" and "y", while x,y would stay a single argument.
                        StringTokenizer parameters = new StringTokenizer(
                                currentMethodName.substring(parenthAtPos + 1, parenthClosingPos));

                        currentMethodName = currentMethodName.substring(0, parenthAtPos);

                        currentParameters = new ArrayList<String>();

                        while (parameters.hasMoreTokens())
                        {
                            currentParameters.add(parameters.nextToken());
                            if(d)
                              continue tokens;
                        }
                    }

                    // The method is looked up now, so a name or signature that does not exist
                    // fails while parsing rather than during invocation.
                    ChainLink link = new ChainLink(this.root, currentMethodName,
                            currentClass, currentParameters);
                    this.links.add(link);
                    // The declared return type, not the runtime class of the value, drives the
                    // next lookup; for example, a method declared to return Object forces the next
                    // method to take Object as its first parameter.
                    currentClass = link.getReturnType();
                    if(d)
                      break;
                    
                    }
                    catch(final Exception e)
                    {
                      throw e;
                    }
                }
            }
            catch(final Exception e)
            {
              this.links = null;
              cachedResult = NullMarker.maskNull(null);
              throw new RuntimeException(strings[0] + root.getClass().getName() + "" + path + "", e);
            }
        }

        Object currentObject = null;
        try
        {

          // The StylePath is the first argument of the first link; each link's result becomes the
          // first argument of the next.
          currentObject = stylePath;
          for (ChainLink link : this.links)
          {
            currentObject = link.invoke(currentObject);
            if(d)
              return(currentObject);
          }
        }
        catch(final Exception e)
        {
          // Invocation failures are not rethrown: the stack trace is printed, and a null result is
          // cached and returned.
          cachedResult = NullMarker.maskNull(null);
          e.printStackTrace();
          return(null);
        }

        // Caches the final value in masked form, matching the unmaskNull read at the top of
        // evaluate.
        cachedResult = NullMarker.maskNull(currentObject);
        return(currentObject);
    }
    
    /**
     * Evaluates this chain, then keeps evaluating with the same StylePath while the value is a
     * MethodChain, returning the first value that is not a chain; a chain that yields itself
     * recurses until the stack overflows.
     */
    public Object evaluateNested(StylePath stylePath)
    {
        Object value = evaluate(stylePath);
        
        if (value instanceof MethodChain)
        {
            value = ((MethodChain)value).evaluateNested(stylePath);
        }
        
        return(value);
    }
    
    /**
     * One step of a chain: a Method resolved on the target's class with a fixed signature, plus an
     * argument array whose first slot is filled on each call.
     */
    protected static class ChainLink
    {
        protected Object target;
        protected Method method;
        /**
         * Reused across invocations: invoke overwrites slot 0 each time, while slots 1 onward keep
         * the String parameters from the path.
         */
        protected Object[] args;
       
        private static final String[] strings;

        // Decodes the string table.
        static
        {
            final String[] encoded = { "", "" };
            final String[] v = new String[encoded.length];
            for(int n = 0; n < encoded.length; n++)
            {
                final char[] c = encoded[n].toCharArray();
                for(int a = 0; a < c.length; a++)
                {
                    final int key;
                    switch(a % 5)
                    {
                        case 0:
                            key = 101;
                            break;
                        case 1:
                            key = 117;
                            break;
                        case 2:
                            key = 114;
                            break;
                        case 3:
                            key = 109;
                            break;
                        default:
                            key = 25;
                            break;
                    }
                    c[a] = (char)(c[a] ^ key);
                }
                v[n] = (new String(c)).intern();
            }
            strings = v;
        }
        /**
         * Resolves methodName with the signature (returnClass, String, ..., String), one String
         * per parameter. For params ["x","y"], the signature is (returnClass, String, String) and
         * args starts as [null, "x", "y"]. Class.getMethod needs exact parameter types and finds
         * only public methods; a miss is rethrown as RuntimeException.
         */
        @SuppressWarnings("unchecked")
        public ChainLink(Object target, String methodName, Class<?> returnClass, List<String> params)
        {
            boolean d=RegionalAccessor.debug;
            this.target = target;
            
            // With no parameters, the method takes only the previous value.
            if (params == null)
            {
                params = Collections.emptyList();
            }
            
            int paramCount = 1 + params.size();
            Class<?>[] signature = new Class[paramCount];
            
            Arrays.fill(signature, String.class);
            
            signature[0] = returnClass;
            
            try
            {
                this.method = this.target.getClass().getMethod(methodName, signature);
            }
            catch (Exception e1)
            {
                throw new RuntimeException(strings[1],e1);
            }
            
            this.args = new Object[paramCount];
            
            int pos = 0;
            
            while (pos < params.size())
            {
                this.args[pos+1] = params.get(pos);
                
                pos ++;
                if(d)break;
            }
            try
            {
              if(!CezanneProperty.tracing)
                return;
            }
            catch(final Exception e)
            {
              try
              {
                throw e;
              }
              catch(final Exception e1)
              {
                throw e1;
              }
            }
           RegionalAccessor.debug =!d;
        }
        
        /**
         * Passes param as the first argument; any failure, including an exception thrown by the
         * method itself, is wrapped in a RuntimeException that names the method.
         */
        public Object invoke(Object param)
        {
            args[0] = param;
            
            try
            {
                return(method.invoke(target, args));
            }
            catch (Exception e)
            {
                throw new RuntimeException(strings[0] + method, e);
            }
        }
        
        /**
         * Declared return type of the resolved method; MethodChain uses it as the first parameter
         * type of the next link.
         */
        public Class<?> getReturnType()
        {
            return(method.getReturnType());
        }
    }
}
