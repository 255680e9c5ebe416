/*
 * Eventline objects are timeline objects and add no members of their own.
 */
package com.dlsc.flexgantt.model.eventline;

import com.dlsc.flexgantt.model.gantt.ITimelineObject;

public interface IEventlineObject extends ITimelineObject {

}
