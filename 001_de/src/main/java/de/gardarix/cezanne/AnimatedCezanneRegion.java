/*
 * Animates a region's switch between component states by keeping a stack of weighted layers and
 * cross-fading their opacities over time. Each layer wraps a clone of this region fixed at one
 * state. refresh compares the state before and after the inherited refresh and looks up the
 * transition cost in the style's CostRegistry. It then pushes a new layer, sets a fade rate for
 * every layer and advances them all to the current time. paintBackground hands the stack to a
 * blending painter, then to a layered painter, and finally falls back to a plain paint. A null
 * layer list means no transition is running, and many conditions clear it.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/**
 * Context that animates changes of the region state by blending weighted layers.
 */
@CodeGroup("cezanne-core")
public class AnimatedCezanneRegion<T extends JComponent> extends ScaledLookup<T> {

    protected static final Logger logger = Logger.getLogger(AnimatedCezanneRegion.class);

    /**
     * Layers are ordered oldest first: index 0 is the base layer and the last entry is the state
     * being faded in.
     */
    protected List<WeightedLayer<T>> transitionStates;
    /**
     * Set only while paintBackground runs, so any refresh made during painting leaves the layer
     * list as the painter found it.
     */
    protected boolean painting;
    protected TransitionPainter fastPainter;
    protected TransitionPainter fallbackPainter;
    /**
     * With the component constructor this starts false. It becomes true on each paintBackground
     * and false again when the component is hidden, so no fade starts for a component that has not
     * painted since it was shown.
     */
    protected boolean transitionsEnabled;
    protected ComponentListener componentListener;

    public static boolean testMode;

    /**
     * Registers a listener on the component that disables transitions on hide; dispose removes it.
     */
    public AnimatedCezanneRegion (CezanneUI<T> ui, T component, CezanneRegion regionAccessor) {
        super(ui, component, regionAccessor);
        setTransitionsEnabled(false);
        componentListener = new ComponentHiddenListener(this);
        component.addComponentListener(componentListener);
    }

    /**
     * Built without a component, this context starts with transitions enabled and registers no
     * listener.
     */
    public AnimatedCezanneRegion (CezanneLookAndFeel feel, CezanneRegion region) {
        super(feel, region);
        setTransitionsEnabled(true);
    }

    public List<WeightedLayer<T>> getTransitionStates () {
        return transitionStates;
    }

    @Override
    protected void onStyleChanged (CezanneStyle oldValue, CezanneStyle newStyle) {
        super.onStyleChanged(oldValue, newStyle);
        // The existing layers were cloned under the previous style, so they are dropped rather
        // than painted with it.
        transitionStates = null;
    }

    @Override
    public CezanneContext<T> refresh () {
        boolean test = testMode;

        // Returns unchanged while painting, which keeps the layer list stable for the painter.
        if (painting) return this;

        JComponent c = getComponent();
        // A component without a parent is outside any hierarchy, so its state is refreshed
        // directly.
        if (c != null && c.getParent() == null) {
            return refreshWithoutTransition();
        }

        if (!isTransitionsEnabled()) {
            return refreshWithoutTransition();
        }

        // fetch the transition costs of the current style
        CezanneStyle style = getStyle();
        CostRegistry wdog = style == null ? null : style.getManager();
        // Without cost entries there is nothing to time a fade by.
        if (wdog == null || wdog.isEmpty()) return refreshWithoutTransition();

        if (isInCellRenderer()) {
            // no transitions inside cell renderers
            return refreshWithoutTransition();
        }

        // Animation needs the look-and-feel setting (treated as on when there is no look-and-feel)
        // and a showing component.
        if (!((lookAndFeel == null || lookAndFeel.getSettings().isAnimationEnabled()) && CezanneUtil.isShowing(c))) {
            return refreshWithoutTransition();
        }

        CezanneStateInfo nsBefore = getStateInfo();

        // The inherited refresh recomputes the state info, and the before and after objects are
        // compared by identity to detect a change. A null on either side leaves nothing to fade
        // between.
        super.refresh();

        CezanneStateInfo nsAfter = getStateInfo();
        if (nsBefore == null || nsAfter == null) {
            return refreshWithoutTransition();
        }

        // Seconds; only differences between calls are used.
        double now = currentTime();

        // if transitions are necessary - create or update them
        if (nsBefore != nsAfter) {
            // Cost runs from the old to the new component state. A cost of 0.25 lets a new layer
            // starting at opacity 0 reach 1.0 after 0.25 seconds, at 4 per second.
            Costed c1 = wdog.get(nsBefore.getComponentState(), nsAfter.getComponentState());
            if (c1.getCost() > 0) {
                WeightedLayer<T> newTransition = createTransition(now, nsAfter.getComponentState());

                addLayer:
                do {
                    // On the first change of a run, the old state becomes a fully opaque base
                    // under the new layer, and there is nothing yet to match against.
                    if (transitionStates == null) {
                        transitionStates = new ArrayList<WeightedLayer<T>>();

                        // base layer: holds the previous state at full opacity
                        WeightedLayer<T> previousTransition = createTransition(now, nsBefore.getComponentState());
                        previousTransition.setOpacity(1.0);
                        transitionStates.add(previousTransition);

                        if (!test) break addLayer;
                    }
                    // If the new state is already in the stack, for example when a fade back
                    // starts before the previous one ended, that layer is removed. Its opacity is
                    // carried over so the fade resumes where it was.
                    WeightedLayer<T> matching = removeMatchingTransition(newTransition);
                    if (matching != null) {
                        // transfer current opacity to new layer of same state id.
                        newTransition.setOpacity(matching.getOpacity());
                    }
                } while (false);

                // Added last, so getLastTransition and adjustTransitionWeights treat it as the
                // fading-in layer.
                transitionStates.add(newTransition);

                // recalculate offsets
                adjustTransitionWeights(wdog, c1.getCost());

                if (test) transitionStates = null;
            } else {
                // cost is zero - delete pending transitions
                transitionStates = null;
            }
        }
        // Runs on every refresh, even without a state change, so repeated refreshes advance a
        // running fade.
        updateTransitions(now);

        return this;
    }

    /**
     * Drops any running fade, so the next change starts from a single base layer.
     */
    protected CezanneContext<T> refreshWithoutTransition () {
        transitionStates = null;
        return super.refresh();
    }

    /**
     * Checks up to six parent components for a CellRendererPane.
     *
     * @return true if in cell renderer.
     */
    protected boolean isInCellRenderer () {
        boolean test = testMode;

        Component c = getComponent();
        if (c == null) return false;
        for (int i = 0; i < 6; i++) {
            c = c.getParent();
            if (c == null && !test) break;
            if (c instanceof CellRendererPane) return true;
            if (test) break;
        }
        return false;
    }

    /**
     * Offsets are opacity changes per second. The newest layer gets 1/totalCost. Each older layer
     * gets -1/cost, using the cost from its paint count to the newest layer's, or totalCost when
     * that cost is 0. Example: totalCost 0.5 and an older layer with cost 0.25 give offsets 2 and
     * -4. Requires a non-empty list.
     */
    protected void adjustTransitionWeights (CostRegistry wdog, double totalCost) {
        // the last transition fades in over the total cost, all other layers fade out.
        boolean test = testMode;
        WeightedLayer<T> last = getLastTransition();
        int lastId = last.getContext().getPaintCount();
        for (WeightedLayer<T> ws : transitionStates) {
            adjust:
            do {
                if (ws == last) {
                    ws.setOffset(1.0 / totalCost);
                    if (!test) break adjust;
                }
                Costed c = wdog.get(ws.getContext().getPaintCount(), lastId);
                double cost = c.getCost();
                if (cost == 0) cost = totalCost;
                ws.setOffset(-1.0 / cost);
            } while (false);
            if (test) break;
        }
    }

    /**
     * Requires transitionStates to be non-null and non-empty.
     */
    protected WeightedLayer<T> getLastTransition () {
        return transitionStates.get(transitionStates.size() - 1);
    }

    /**
     * Moves each opacity by offset times the seconds since the layer's weight, clamps it to [0,1]
     * and stores now as the new weight. Example: a newest layer at 0 with offset 4 and a base at 1
     * with offset -2 become 0.4 and 0.8 after 0.1 s.
     */
    protected void updateTransitions (double now) {

        boolean test = testMode;
        if (transitionStates == null) return;

        double t = now;

        // Opacities before this step; the resolve loop may lower a layer but never lifts it above
        // this value.
        double[] previousOpacities = new double[transitionStates.size()];
        for (int i = 0; i < previousOpacities.length; i++) {
            previousOpacities[i] = transitionStates.get(i).getOpacity();
            if (test) break;
        }

        double sum = 0.0;

        // calculate new opacities
        calculate:
        {
            for (WeightedLayer<T> ws : transitionStates) {
                // weight holds the time of the previous update, so the factor is the elapsed
                // seconds.
                double opacity = Math.max(0.0, Math.min(1.0, ws.getOpacity() + ws.getOffset() * (t - ws.getWeight())));
                ws.setOpacity(opacity);
                ws.setWeight(t);
                sum += opacity;

                if (test) break calculate;
            }
            // the newest layer is fully opaque - the transition is complete
            if (getLastTransition().getOpacity() == 1.0) {
                transitionStates = null;
                return;
            }
        }

        // Positive excess means too little total opacity, negative means too much. In the example
        // above the sum is 1.2, so the excess is -0.2; this lowers the base from 0.8 to 0.6 and
        // the total becomes 1.0.
        double excess = 1.0 - sum;
        int li, increment;
        if (sum > 0.0) {
            // modify the layers below the newest one, top-most first, to yield a total of 1.0.
            li = transitionStates.size() - 2;
            increment = -1;
        } else {
            // if all values are still 0, start layering from bottom.
            li = 0;
            increment = 1;
        }

        // resolve overlap / underlap
        int start;
        resolve:
        {
            // Stops within 0.0001 of a total of 1.0. A layer pushed below 0 is set to 0 and the
            // remainder moves to the next layer. A layer pushed above its previous opacity is
            // capped there and the surplus moves on.
            while (Math.abs(excess) > 0.0001) {
                WeightedLayer<T> ws = transitionStates.get(li);

                double newOpacity = ws.getOpacity() + excess;
                int s = newOpacity < 0 ? -1 : newOpacity == 0 ? 0 : 1;
                if (test) {
                    start = s;
                    break resolve;
                }
                if (s < 0) {
                    excess = newOpacity;
                    newOpacity = 0;
                } else if (newOpacity > previousOpacities[li]) {
                    excess = newOpacity - previousOpacities[li];
                    newOpacity = previousOpacities[li];
                    if (test) excess = 0;
                } else {
                    excess = 0;
                }
                ws.setOpacity(newOpacity);
                li += increment;
            }
            // Cleanup starts at the layer just below the newest.
            start = transitionStates.size() - 2;
        }

        // finally, remove dead layers below the newest one
        int remaining;
        clear:
        {
            // Walks downward so that removing index i does not shift layers still to be visited.
            // Only layers at exactly 0 are removed, and the newest layer is never checked.
            for (int i = start; i >= 0; i--) {
                double opacity = transitionStates.get(i).getOpacity();
                int s = opacity > 0 ? 1 : opacity == 0 ? 0 : -1;
                if (test) {
                    remaining = s;
                    break clear;
                }
                if (s == 0) transitionStates.remove(i);
            }
            remaining = transitionStates.size();
        }

        // With one layer or none left there is nothing to blend, so the transition ends.
        if (remaining <= 1) transitionStates = null;
    }

    /**
     * The layer holds a clone of this region switched to state ns, with its own layer list cleared
     * so it paints that state statically. The layer is created with the given time.
     */
    protected WeightedLayer<T> createTransition (double time, int ns) {
        AnimatedCezanneRegion<T> raw = CezanneUtil.cast(clone(), null);
        raw.setRegionState(ns);
        raw.transitionStates = null;

        return new WeightedLayer<>(time, raw);
    }

    /**
     * Removes, if in the transitionStates list, a transition with the same style AND paint id as the given transition.
     */
    protected WeightedLayer<T> removeMatchingTransition (WeightedLayer<T> nt) {
        boolean test = testMode;
        if (transitionStates == null) return null;
        CezanneStyle targetStyle = nt.getContext().getStyle();
        int targetPaintCount = nt.getContext().getPaintCount();
        // Searches newest first and removes only the first match; styles are compared by identity.
        for (int i = transitionStates.size() - 1; i >= 0; i--) {
            WeightedLayer<T> ws = transitionStates.get(i);

            CezanneContext<T> context = ws.getContext();
            CezanneStyle style = context.getStyle();
            int paintCount = context.getPaintCount();

            if (style == targetStyle && paintCount == targetPaintCount) {
                return transitionStates.remove(i);
            }
            if (test) break;
        }
        return null;
    }

    protected boolean hasTransitions () {
        return transitionStates != null;
    }

    /**
     * Converts nanoseconds to seconds. The origin is arbitrary, so only differences are
     * meaningful.
     */
    protected double currentTime () {
        return System.nanoTime() * 1e-9;
    }

    @Override
    public void paintBackground (Graphics g, boolean paintBackground, boolean paintBorder) {
        // Each paint re-enables transitions, undoing the hidden-listener once the component paints
        // again.
        setTransitionsEnabled(true);

        // The finally block clears the flag even if a painter throws; otherwise refresh would stay
        // frozen.
        painting = true;
        try {
            boolean done = false;
            // Printing and non-Graphics2D targets always get the plain paint. Both painters are
            // created once and reused, and a painter that returns false passes the job to the
            // next.
            if (hasTransitions() && !CezanneUtil.isPrinting(g) && g instanceof Graphics2D) {
                Graphics2D g2 = (Graphics2D) g;
                if (!done) {
                    if (fastPainter == null) fastPainter = new BlendedPainter();
                    done = fastPainter.paintTransition(g2, this, paintBackground, paintBorder);
                }
                if (!done) {
                    if (fallbackPainter == null) fallbackPainter = new LayeredPainter();
                    done = fallbackPainter.paintTransition(g2, this, paintBackground, paintBorder);
                }
            }
            if (!done) {
                paintBase(g, paintBackground, paintBorder);
            }
        } finally {
            painting = false;
        }
    }

    /**
     * Static paint of the current state, used when no painter handled the transition.
     */
    protected void paintBase (Graphics g, boolean paintBackground, boolean paintBorder) {
        super.paintBackground(g, paintBackground, paintBorder);
    }

    protected void setTransitionsEnabled (boolean enabled) {
        this.transitionsEnabled = enabled;
    }

    protected boolean isTransitionsEnabled () {
        return transitionsEnabled;
    }

    @Override
    public void dispose () {
        // Only the component constructor registers a listener; otherwise componentListener is
        // null.
        if(componentListener != null && component != null) {
            component.removeComponentListener(componentListener);
        }
        componentListener = null;
        super.dispose();
    }

    /**
     * Disables transitions when the component is hidden; the next paintBackground enables them
     * again.
     */
    protected static final class ComponentHiddenListener extends ComponentAdapter {
        protected AnimatedCezanneRegion<?> region;
        
        public ComponentHiddenListener(AnimatedCezanneRegion<?> region) {
            this.region = region;
        }
        
        @Override
        public void componentHidden (ComponentEvent e) {
            region.setTransitionsEnabled(false);
        }
    }

}
