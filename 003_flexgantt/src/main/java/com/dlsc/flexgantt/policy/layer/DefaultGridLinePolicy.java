/*
 * Maps a GridLineMode to whether major and minor grid lines are drawn. COMBINED_GRID_LINES turns
 * on both kinds, MAJOR_GRID_LINES and MINOR_GRID_LINES each turn on only their own kind, and
 * NO_GRID_LINES turns off both. The dateline model does not affect the answer.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.policy.AbstractPolicy;
import com.dlsc.flexgantt.util.GridLineMode;

/**
 * A default implementation of the grid line policy which is used to
 * configurate which grid lines should be painted.
 * 
 */
public class DefaultGridLinePolicy extends AbstractPolicy implements IGridLinePolicy {
    
    public DefaultGridLinePolicy() {
    }
    
    @Override
    public boolean isMajorGridLinesVisible(IDatelineModel datelineModel, GridLineMode gridLineMode) {
        // A null mode throws NullPointerException at the switch. The false after the switch is
        // reached only by an enum constant that has no case here.
        switch (gridLineMode) {
            case COMBINED_GRID_LINES:
                return true;
            case MAJOR_GRID_LINES:
                return true;
            case MINOR_GRID_LINES:
                return false;
            case NO_GRID_LINES:
                return false;
        }
        return false;
    }

    @Override
    public boolean isMinorGridLinesVisible(IDatelineModel datelineModel, GridLineMode gridLineMode) {
        switch (gridLineMode) {
            case COMBINED_GRID_LINES:
                return true;
            case MAJOR_GRID_LINES:
                return false;
            case MINOR_GRID_LINES:
                return true;
            case NO_GRID_LINES:
                return false;
        }
        return false;
    }
}
