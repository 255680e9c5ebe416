/*
 * Builds a dual Gantt chart whose two tree tables and two layer containers are styled and wired
 * once, in the constructor, with the flight renderers, the zoom and relationship policies, the
 * print setup and the holiday eventline. After construction a caller supplies a model factory,
 * whose paging model is applied to the chart. The search term is kept here and both layer
 * containers are repainted whenever it changes. The settings and overlapping-flights methods are
 * empty hooks that subclasses override, while the find dialog is built on first use and then
 * reused.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.model.AircraftColumnModel;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.model.LegRelationship;
import com.dlsc.emirates.model.ModelFactory;
import com.dlsc.emirates.model.RouteRelationship;
import com.dlsc.emirates.model.UAEHolidaysEventlineModel;
import com.dlsc.emirates.swing.hud.FindHUD;
import com.dlsc.emirates.swing.policy.EmiratesGranularityZoomPolicy;
import com.dlsc.emirates.swing.policy.EmiratesRelationshipPolicy;
import com.dlsc.emirates.swing.renderer.EmiratesTreeTableCellRenderer;
import com.dlsc.emirates.swing.renderer.FlightTimelineObjectRenderer;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.swing.DualGanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.layer.system.DefaultPopupRenderer;
import com.dlsc.flexgantt.swing.layer.system.DefaultRelationshipRenderer;
import com.dlsc.flexgantt.swing.layer.system.DragLayer;
import com.dlsc.flexgantt.swing.layer.system.EventlineLayer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.mac.MacTreeTableRowHeaderRenderer;
import com.dlsc.flexgantt.swing.print.PrintSetup;
import com.dlsc.flexgantt.swing.treetable.DefaultTreeTableRowHeaderRenderer;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The dual Gantt chart widget configured with the renderers, policies and colors shared by the Emirates views.
 * <p>
 * Subclasses can override the hook methods for settings and overlapping flights.
 */
public class AbstractEmiratesGanttChart extends DualGanttChart {

	// The current search term.
	private String searchTerm;
	/**
	 * Stays null until the first showFindHUD call, which creates the dialog; later calls show that
	 * same instance again.
	 */
	private FindHUD findDialog;
	/**
	 * Holds whatever was last passed to setModelFactory, and is null until then.
	 */
	private ModelFactory modelFactory;

	/**
	 * The component factory goes to the superclass, so the tree tables, layer containers and
	 * scroll panes exist before any of the setup below reaches them through the getters.
	 */
	public AbstractEmiratesGanttChart() {
		super(EmiratesComponentFactory.getInstance());

		AircraftColumnModel colModel = new AircraftColumnModel();
		setColumnModel(colModel);
		getPrimaryTreeTable().setCellRenderer(Object.class, new EmiratesTreeTableCellRenderer());
		getSecondaryTreeTable().setCellRenderer(Object.class, new EmiratesTreeTableCellRenderer());
		getPrimaryTreeTableRowHeader().setRowHeaderRenderer(Object.class,
				new MacTreeTableRowHeaderRenderer(DefaultTreeTableRowHeaderRenderer.Type.ROW_NUMBER));

		getPrimaryLayerContainer().setTimelineObjectRenderer(FlightTimelineObject.class,
				new FlightTimelineObjectRenderer());
		getSecondaryLayerContainer().setTimelineObjectRenderer(FlightTimelineObject.class,
				new FlightTimelineObjectRenderer());

		final DefaultPopupRenderer popupRenderer = new DefaultPopupRenderer();
		// The popup title uses a bold form of the renderer's own font, while the body text uses a
		// 12 point monospaced font.
		popupRenderer.getTitleLabel().setFont(popupRenderer.getFont().deriveFont(Font.BOLD));
		popupRenderer.getTextArea().setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

		IPolicyProvider datelinePolicyProvider = getDateline().getPolicyProvider();

		EmiratesGranularityZoomPolicy dp = new EmiratesGranularityZoomPolicy();
		datelinePolicyProvider.setPolicy(IZoomPolicy.class, dp);

		PrintSetup ps = new PrintSetup();

		// The title is set before the logo is read, so a failed read still leaves the print setup
		// with its title and no logo; the stack trace is printed and setup goes on.
		try {
			ps.setTitle("Fleet Schedule");
			ps.setLogo(ImageIO.read(AbstractEmiratesGanttChart.class.getResource("logo-emirates.gif")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		setPrintSetup(ps);

		// Each layer container gets its own relationship policy and its own renderer instances, so
		// the two containers share no policy or renderer objects.
		for (LayerContainer lc : getLayerContainers()) {
			IPolicyProvider layerContainerPolicyProvider = lc.getPolicyProvider();

			EmiratesRelationshipPolicy rp = new EmiratesRelationshipPolicy();
			layerContainerPolicyProvider.setPolicy(IRelationshipPolicy.class, rp);

			// An arrow size of 0 draws leg and route links as plain lines without arrowheads; the
			// two path calculators decide how each kind of link is routed.
			DefaultRelationshipRenderer legRenderer = new DefaultRelationshipRenderer(new LegsPathCalculator());
			legRenderer.setArrowSize(0);

			DefaultRelationshipRenderer routeRenderer = new DefaultRelationshipRenderer(new RoutesPathCalculator());
			routeRenderer.setArrowSize(0);

			RelationshipLayer relationshipLayer = lc.getSystemLayer(RelationshipLayer.class);
			relationshipLayer.setRelationshipRenderer(LegRelationship.class, legRenderer);
			relationshipLayer.setRelationshipRenderer(RouteRelationship.class, routeRenderer);

			lc.setHighlightingDuration(5000L);

			lc.getSystemLayer(EventlineLayer.class).setPaintingEvents(true);

			// The popup renderer is registered on the primary container's popup layer, whatever
			// container the loop is currently on.
			PopupLayer popupLayer = getPrimaryLayerContainer().getSystemLayer(PopupLayer.class);
			popupLayer.setPopupRenderer(String.class, popupRenderer);

			DragLayer dragLayer = lc.getSystemLayer(DragLayer.class);
			// Turning off the default cursors keeps the drag layer from changing the mouse cursor
			// while the user drags.
			dragLayer.setShowingDefaultCursors(false);
		}

		for (LayerContainerScrollPane sp : getLayerContainerScrollPanes()) {
			sp.getRowHeader().setVisible(true);
		}

		// The primary side uses a green tint, with 240, 250, 240 for rows and 250, 255, 250 for
		// alternate rows; the secondary side below uses the matching red tint.
		getPrimaryTreeTable().setBackground(new Color(240, 250, 240));
		getPrimaryTreeTable().setAlternatingBackground(new Color(250, 255, 250));
		getPrimaryLayerContainer().setBackground(new Color(240, 250, 240));
		getPrimaryLayerContainer().setAlternatingBackground(new Color(250, 255, 250));

		getSecondaryTreeTable().setBackground(new Color(250, 240, 240));
		getSecondaryTreeTable().setAlternatingBackground(new Color(255, 250, 250));
		getSecondaryLayerContainer().setBackground(new Color(250, 240, 240));
		getSecondaryLayerContainer().setAlternatingBackground(new Color(255, 250, 250));

		getEventline().setModel(new UAEHolidaysEventlineModel());

		// Popups start out hidden.
		setPopupVisible(false);
	}

	/**
	 * Sets the model factory of this dual gantt chart and applies its paging model.
	 * 
	 * @param modelFactory
	 */
	public void setModelFactory(ModelFactory modelFactory) {
		this.modelFactory = modelFactory;

		// The paging model is read from the factory straight away, so a null factory throws here
		// before anything is applied.
		setPagingModel(modelFactory.getPagingModel());
	}

	public ModelFactory getModelFactory() {
		return modelFactory;
	}

	/**
	 * @return The title of this view.
	 */
	public String getTitle() {
		// Subclasses override this to give their view a title.
		return "undefined";
	}

	public void showSettingsHUD() {
		// To be implemented by subclasses.
	}

	public void showOverlappingFlights(boolean visible) {
		// To be implemented by subclasses.
	}

	public String getSearchTerm() {
		return searchTerm;
	}

	/**
	 * Only the two layer containers are repainted, so that what they draw is redone with the new
	 * term; the tree tables are not repainted.
	 */
	public void setSearchTerm(final String searchTerm) {
		this.searchTerm = searchTerm;

		getPrimaryLayerContainer().repaint();
		getSecondaryLayerContainer().repaint();
	}

	public void showFindHUD() {
		if (findDialog == null) {
			findDialog = new FindHUD(this);
		}

		findDialog.getJDialog().setVisible(true);
	}
}
