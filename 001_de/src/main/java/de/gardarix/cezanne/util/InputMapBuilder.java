/*
 * Collects keystroke-text to action-key pairs and, when UIDefaults resolves this lazy value, turns
 * them into a new InputMapUIResource. Bindings come from the list constructor or addBindings and
 * must be added before createValue runs to appear in the result. Cloning gives an independent copy
 * of the pairs, so later edits to one builder do not reach the other.
 */
package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.plaf.InputMapUIResource;

/**
 * Creates a new input map from keystroke strings and returns the results.
 * The strings must correspond to those for {@link KeyStroke}.
 */
@CodeGroup(value="cezanne-core")
public class InputMapBuilder implements UIDefaults.LazyValue, Serializable, Copyable {

    private static final long serialVersionUID = 1L;

    public InputMapBuilder() {
        // empty
    }
    
    public static final InputMapBuilder DEFAULT_INSTANCE = new InputMapBuilder();
    
    /**
     * Keyed by keystroke text, so a later binding for the same keystroke replaces the earlier
     * action key.
     */
    protected Map<String, String> bindings = new HashMap<String, String>();

    public InputMapBuilder(List<BindingEntry> bindings) {
        this();
        addBindings(bindings);
    }

    public void addBindings(List<BindingEntry> bindings) {
        // A null list adds nothing instead of failing.
        if (bindings == null) {
            return;
        }
        
        for (BindingEntry binding : bindings) {
            this.bindings.put(binding.getKeyStroke(), binding.getActionKey());
        }
    }

    @Override
    public InputMapBuilder clone() {
        try {
            InputMapBuilder clone = (InputMapBuilder) super.clone();
            // super.clone copies only the map reference, so the map itself is copied to keep the
            // two builders' bindings apart.
            clone.bindings = new HashMap<String,String>(bindings);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new CloneFailureException(this, e);
        }
    }

    @Override
    public Object createValue(UIDefaults table) {
        InputMap result = new InputMapUIResource();
        for (Map.Entry<String,String> entry : bindings.entrySet()) {
            // Keystroke text is parsed here, at creation time, not when bindings are added.
            KeyStroke key = KeyStroke.getKeyStroke(entry.getKey());
            result.put(key, entry.getValue());
        }
        return result;
    }
}
