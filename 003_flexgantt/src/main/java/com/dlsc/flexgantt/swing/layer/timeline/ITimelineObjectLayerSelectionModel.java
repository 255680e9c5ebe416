package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.TreePath;

/**
 * Selektions-Modell für Layer, die Selektionen anbieten, wie bspw. der
 * {@link TimelineObjectLayer}.
 */
public interface ITimelineObjectLayerSelectionModel {

	/**
	 * Löscht alle selektierten Timeline-Objekt {@link TimelineObjectPath}s
	 * aus dem Selektions-Modell.
	 */
	void clearSelection();

	/**
	 * Löscht alle Timeline-Objekt {@link TimelineObjectPath}s, die unter
	 * {@code treePath} sind.
	 *
	 * @param treePath
	 *            TreePath
	 */
	void clearSelection(TreePath treePath);

	/**
	 * Fügt den gegebenen Timeline-Objekt {@link TimelineObjectPath} der
	 * Selektionsliste hinzu.
	 *
	 * @param path
	 *            Hinzuzufügender Pfad.
	 */
	void addSelection(TimelineObjectPath path);

	/**
	 * Fügt die gegebenen Timeline-Objekt {@link TimelineObjectPath}s der
	 * Selektionsliste hinzu.
	 *
	 * @param paths
	 *            Hinzuzufügende Pfade.
	 */
	void addSelection(Collection<TimelineObjectPath> paths);

	/**
	 * Entfernt das gegebene Timeline-Objekt {@link TimelineObjectPath} aus der
	 * Selektionsliste.
	 * 
	 * @param path
	 *            Zu entfernender Pfad.
	 */
	void removeSelection(TimelineObjectPath path);

	/**
	 * Entfernt die gegebenen Timeline-Objekt {@link TimelineObjectPath}s aus
	 * der Selektionsliste.
	 * 
	 * @param paths
	 *            Zu entfernende Pfade.
	 */
	void removeSelection(Collection<TimelineObjectPath> paths);

	/**
	 * Liefert einen Iterator über alle Timeline-Objekt
	 * {@link TimelineObjectPath}s, die unter {@code treePath} sind.
	 *
	 * @param treePath
	 *            TreePath
	 * @param timeSpan
	 *            Zeitspanne
	 * @return {@link Iterator}
	 */
	Iterator<TimelineObjectPath> getSelection(TreePath treePath,
			ITimeSpan timeSpan);

	/**
	 * Returns an iterator over the selected timeline object paths under treePath. It works like
	 * the variant above, but without a time span argument.
	 */
	Iterator<TimelineObjectPath> getSelection(TreePath treePath);

	/**
	 * Liefert einen Iterator über alle Timeline-Objekt
	 * {@link TimelineObjectPath}s der Selektions-Liste.
	 *
	 * @return {@link Iterator} von {@link TimelineObjectPath}s.
	 */
	Iterator<TimelineObjectPath> getSelection();

	/**
	 * Liefert einen Iterator über alle selektierten Pfade.
	 *
	 * @return Iterator
	 */
	Iterator<TreePath> getSelectionPaths();

	/**
	 * Liefert <code>true</code>, wenn der gegebene Pfad selektiert ist.
	 *
	 * @param path
	 *            Zu testender Pfad.
	 * @return <code>true</code>, wenn der gegebene Pfad selektiert ist
	 */
	boolean isSelected(TimelineObjectPath path);

	/**
	 * Fügt einen Listener hinzu, der informiert wird, wenn sich die Selektion
	 * geändert hat.
	 *
	 * @param l
	 *            Zu informierender Listener.
	 */
	void addTimelineLayerSelectionModelListener(
			ITimelineObjectLayerSelectionListener l);

	/**
	 * Entfernt einen Listener, der über Änderungen der Selektion informiert
	 * werden soll.
	 *
	 * @param l
	 *            Nicht mehr zu informierender Listener.
	 */
	void removeTimelineLayerSelectionModelListener(
			ITimelineObjectLayerSelectionListener l);
}
