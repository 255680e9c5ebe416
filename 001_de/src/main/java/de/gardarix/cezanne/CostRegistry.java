package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CloneFailureException;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cost registry maps every cost point to some cost.
 * 
 * To retrieve the cost for some cost point identifier, use {@link #get(int,int)}.
 * There, multiple steps are done:
 * <ul>
 * <li>First, a lookup is made, whether this cost point was already resolved.
 * 
 *     If this is the case, the resolved cost is returned.</li>
 * <li>Otherwise, an exact match among the fixed costs is searched.</li>
 * <li>Then the given rules are asked for this point. The first rule, which 
 *     returns <code>true</code>, resolves the requested cost point.</li>
 * <li>If no rule handles this requested point, the row and column wildcards
 *     are scanned for an appropriate value.
 *     
 *     Here, always the cheaper value wins.</li>
 * <li>If also no cost is given for this, the global wildcard cost is returned.</li>
 * <li>If no cost is given at all, {@link #defaultCost} is used.</li>
 * <li>Any result is stored into the cache.</li>
 * </ul>
 * A wildcard coordinate is given by the value 0x00ffffff.
 */
@CodeGroup("cezanne-core")
public class CostRegistry implements Cloneable {
    
    /**
     * Logs all log-able stuff.
     */
    protected static final Logger log = Logger.getLogger(CostRegistry.class);
    
    /**
     * The default cost to return if no other cost was found.
     */
    public static final FixedCost defaultCost = new FixedCost(0xfffffffe, 0xffffffff, 0.0);
    
    /**
     * Applies the rules to some cost.
     */
    protected List<CostRule> rules;
    
    /**
     * For direct access, most costs are given in a map, which maps 
     * coordinates to costs.
     */
    protected Map<IntPair, FixedCost> costs = new HashMap<IntPair, FixedCost>();

    /**
     * Already resolved costs. These are "patterns" already matched against 
     * the given rules, and the result is cached (for a given set of entries).
     */
    protected Map<IntPair, Costed> resolvedCosts;

    public CostRegistry() {
        rules = new ArrayList<CostRule>();
        resolvedCosts = new HashMap<IntPair, Costed>();
    }


    /**
     * Checks whether this registry is empty, without any preset or rule.
     *
     * @return <code>true</code>, if this cost registry was not filled with data
     */
    public boolean isEmpty() {
        return costs.isEmpty()
                && rules.isEmpty();
    }

    /**
     * Adds a cost, which must be either a fixed cost or a cost rule.
     * Cost points with the value 0x00ffffff are considered as wildcard. 
     * 
     * @param cost the cost to add
     * @throws IllegalArgumentException if the cost is of another kind
     */
    public void add(Costed cost) {
        if (cost instanceof FixedCost) {
            FixedCost fixedCost = (FixedCost) cost;
            int column = fixedCost.getColumn();
            int row = fixedCost.getRow();
            IntPair pos = new IntPair(column, row);
            costs.put(pos, fixedCost);
        } else if (cost instanceof CostRule) {
            rules.add((CostRule) cost);
        } else {
            throw new IllegalArgumentException(message);
        }
        resolvedCosts.clear();
    }

    /**
     * Returns the cost at a certain position. Any lookup is 
     * done in the following order:
     * <ul>
     * <li>An exact match has the highest priority
     * <li>Secondly, a rule-based resolution is done, which may provide fuzzy
     * and statistics-based decisions. Here, the first rule always wins.</li>
     * <li>If both of these methods return no value, a "half-matched"
     * rule is requested, and the cheapest of these is returned.</li>
     * <li>If not even this lookup returns a value, the global wildcard
     * is asked, and at last {@link #defaultCost} is returned.</li>
     * </ul>
     * 
     * Any resolved value is cached in the resolved values cache.
     * 
     * @param x the column index (or pixel-x position) to retrieve the cost for
     * @param y the row index (or pixel-y position) to retrieve the cost for
     * @return  the cost at the given cost point
     */
    public Costed get(int x, int y) {
        IntPair pos = new IntPair(x, y);
        Costed cost = resolvedCosts.get(pos);
        if (cost != null) {
            return cost;
        }
        cost = find(x, y);
        if (cost == null) {
            cost = defaultCost;
        }
        pos.setFirst(x);
        pos.setSecond(y);
        resolvedCosts.put(pos, cost);
        return cost;
    }

    /**
     * Finds the desired cost while not storing any found cost
     * to the cost cache. For more information, see {@link #get(int, int)}.
     *
     * @param x the column index (or pixel-x position) to retrieve the cost for
     * @param y the row index (or pixel-y position) to retrieve the cost for
     * @return the cost at the given position
     * @see #get(int, int)
     */
    protected Costed find(int x, int y) {
        IntPair pos = new IntPair(x, y);
        
        // 1. preset
        FixedCost presetCost = costs.get(pos);
        if (presetCost != null) {
            return presetCost;
        }
        
        // 2. ask rules
        for (CostRule rule : rules) {
            if (rule.appliesTo(x, y)) {
                return rule;
            }
        }

        // 3. search for row/column wildcard
        // 3.1 search for row
        pos.setFirst(0x00ffffff);
        FixedCost rowCost = costs.get(pos);

        // 3.2 search for column
        pos.setFirst(x);
        pos.setSecond(0x00ffffff);
        FixedCost columnCost = costs.get(pos);

        // 3.3 ask for cheapest of row and column
        FixedCost foundCost = null;
        if (rowCost == null) {
            foundCost = columnCost;
        } else if (columnCost == null) {
            foundCost =  rowCost;
        } else {
            foundCost = pickCheaper(rowCost, columnCost);
        }
        
        // 4. return the row or column wildcard, if found
        if (foundCost != null) {
            return foundCost;
        }
        
        // 5. ask for wildcard
        pos.setFirst(0x00ffffff);
        pos.setSecond(0x00ffffff);
        foundCost = costs.get(pos);
        return foundCost;
    }
    
    /**
     * Returns the cheaper cost of two ones. If both costs are equal, the 
     * second cost wins.
     * 
     * @param fc1 first cost to compare
     * @param fc2 second cost to compare
     * @return the cheaper one
     */
    protected FixedCost pickCheaper(FixedCost fc1, FixedCost fc2) {
        return (fc1.getCost() < fc2.getCost()) ? fc1 : fc2;
    }
    
    @Override
    public CostRegistry clone() {
        try {
            CostRegistry res = (CostRegistry) super.clone();
            res.rules = new ArrayList<CostRule>(rules);
            res.costs = new HashMap<IntPair, FixedCost>(costs);
            res.resolvedCosts = new HashMap<IntPair, Costed>();
            return res;
        } catch (CloneNotSupportedException e) {
            throw new CloneFailureException(this, e);
        }
    }

    private static final String message = reveal("");

    /**
     * Restores a string hidden by the obfuscator.
     * 
     * @param s the hidden string
     * @return the restored string
     */
    private static String reveal(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 33;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 114;
                    break;
                default:
                    mask = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
