/*
 * Demonstrates the chart's command stack. The chart gets a CommandsModel, and a side panel offers
 * a live list of executed commands with undo and redo buttons, buttons that run a non-undoable and
 * a long-running command, and check boxes that toggle confirmation interceptors and dragging. Two
 * listeners are attached to the same command stack: one refreshes the list, the other appends each
 * event to a log text area that also records Gantt model events. That text area sits in a
 * non-modal dialog that shows itself whenever its text changes while it is hidden.
 */
package com.dlsc.flexgantt.showcase.demo.commands;

import com.dlsc.flexgantt.command.AbstractCommand;
import com.dlsc.flexgantt.command.CommandStackEvent;
import com.dlsc.flexgantt.command.DefaultCommandStack;
import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.ICommandStackListener;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.command.layer.DefaultChangeTimelineObjectTimeSpanCommand;
import com.dlsc.flexgantt.command.layer.DefaultDragAndDropCommand;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.ICommandInterceptor;
import com.dlsc.flexgantt.swing.action.gantt.RedoAction;
import com.dlsc.flexgantt.swing.action.gantt.UndoAction;
import com.dlsc.flexgantt.util.GridLineMode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TimeZone;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import net.miginfocom.swing.MigLayout;

public class CommandsDemo extends AbstractDemo {

	public CommandsDemo() {
		super("Commands");
	}

	@Override
	public String[] getSourceCodeFileNames() {

		// Both sources are listed because the chart's model comes from CommandsModel.
		return new String[] { "CommandsDemo", "CommandsModel" };

	}

	@Override
	public void run(boolean embedded) {

		final GanttChart gc = createGanttChart();
		try {
			// "GMT-8:00" is a custom zone ID that TimeZone parses as a fixed offset of minus eight
			// hours; if the dateline model throws, the stack trace is printed and setup goes on.
			gc.getDatelineModel().setTimeZone(TimeZone.getTimeZone("GMT-8:00"));
		} catch (DatelineModelException e) {
			e.printStackTrace();
		}

		// The model is set before the listeners below are attached, so the later gc.getModel()
		// call registers on this CommandsModel.
		gc.setModel(new CommandsModel());
		gc.resetToPreferredSizes();
		gc.getTreeTable().setRootVisible(false);
		gc.setGridLineMode(GridLineMode.COMBINED_GRID_LINES);
		GanttChartFrame frame = createFrame("Commands", gc, embedded);

		JPanel commandStackPanel = new JPanel();
		commandStackPanel.setOpaque(false);
		commandStackPanel.setBorder(createTitledBorder("Command Stack"));
		commandStackPanel.setLayout(new MigLayout("insets 0 0 0 0", "[grow][grow]", "[grow][]"));

		// The list model keeps no copy: each call reads the stack's executed-commands list afresh,
		// so views stay current only if they are told when that list changes, which the listener
		// below does.
		AbstractListModel model = new AbstractListModel() {

			@Override
			public Object getElementAt(int index) {
				// The cast assumes the chart's command stack is a DefaultCommandStack, because
				// getExecutedCommands is taken from that class.
				DefaultCommandStack stack = (DefaultCommandStack) gc.getCommandStack();
				return stack.getExecutedCommands().get(index);
			}

			@Override
			public int getSize() {
				DefaultCommandStack stack = (DefaultCommandStack) gc.getCommandStack();
				return stack.getExecutedCommands().size();
			}
		};

		final JList list = new JList(model);
		list.setVisibleRowCount(8);
		final JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setPreferredSize(new Dimension(150, 200));

		// Refresh the list whenever the command stack changes
		gc.getCommandStack().addCommandStackListener(new ICommandStackListener() {
			@Override
			public void commandStackChanged(CommandStackEvent e) {
				// fireContentsChanged is protected in AbstractListModel and can't be reached from
				// here, so the event is sent to each registered listener directly, covering index
				// 0 through getSize().
				for (ListDataListener l : model.getListDataListeners()) {
					l.contentsChanged(new ListDataEvent(list, ListDataEvent.CONTENTS_CHANGED, 0, model.getSize()));
				}
			}
		});

		list.setCellRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList jl, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// The default renderer keeps its selection colours and focus border; only the text
				// is replaced, because value is the command object itself.
				JLabel label = (JLabel) super.getListCellRendererComponent(jl, value, index, isSelected, cellHasFocus);

				// Every element is an ICommand because the model returns entries of the
				// executed-commands list.
				ICommand cmd = (ICommand) value;
				label.setText(cmd.getName());

				return label;
			}
		});

		JButton undoButton = new JButton(new UndoAction(gc));
		JButton redoButton = new JButton(new RedoAction(gc));

		commandStackPanel.add(scrollPane, "spanx 2, wrap, grow");
		commandStackPanel.add(undoButton);
		commandStackPanel.add(redoButton);

		// The dialog is non-modal, so the chart stays usable while events stream into the log.
		final JDialog dialog = new JDialog();
		dialog.setTitle("Commandstack Events Log");
		dialog.setModal(false);
		dialog.setSize(700, 300);

		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BorderLayout());

		final JTextArea area = new JTextArea(10, 10);
		// All three callbacks do the same thing, so any insertion, removal or attribute change
		// shows a hidden dialog; closing it hides it only until the next logged event.
		area.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				if (!dialog.isVisible()) {
					dialog.setVisible(true);
				}
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				if (!dialog.isVisible()) {
					dialog.setVisible(true);
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				if (!dialog.isVisible()) {
					dialog.setVisible(true);
				}
			}
		});
		dialog.add(BorderLayout.CENTER, textPanel);
		textPanel.add(BorderLayout.CENTER, new JScrollPane(area));

		gc.getCommandStack().addCommandStackListener(new ICommandStackListener() {

			@Override
			public void commandStackChanged(CommandStackEvent e) {
				area.append(e.toString());
				area.append("\n");

				// Moving the caret to the end of the text scrolls the area to the newest line.
				area.setCaretPosition(area.getText().length());

			}
		});

		gc.getModel().addGanttChartModelListener(new IGanttChartModelListener() {
			@Override
			public void ganttChartChanged(final GanttChartModelEvent e) {
				// Appending is deferred with invokeLater, so the text area is updated on the event
				// dispatch thread whichever thread fires the model event; e is final so the
				// Runnable can capture it.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						area.append(e.toString());
						area.append("\n");

						area.setCaretPosition(area.getText().length());
					}
				});
			}
		});

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout("insets 2 2 2 2, wrap 1", "[grow]", "[][]"));
		buttonPanel.setBorder(createTitledBorder("Actions"));

		JButton button1 = new JButton("Not Undoable Command");
		button1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The message dialog blocks until it is dismissed; only then is the command
				// executed.
				JOptionPane.showMessageDialog(gc, "Running a command that is not undoable\nclears the command stack", "Information", JOptionPane.INFORMATION_MESSAGE);

				// Execute and undo both do nothing; the command exists only to report isUndoable
				// as false to the command stack.
				gc.commandExecute(new AbstractCommand("Not Undoable") {
					@Override
					public void executeCommand(IProgressMonitor monitor) {
					}

					@Override
					public void undoCommand(IProgressMonitor monitor) {
					}

					@Override
					public boolean isUndoable() {
						return false;
					}
				});
			}
		});

		buttonPanel.add(button1, "grow");
		JButton button2 = new JButton("Long Running Command");
		button2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				gc.commandExecute(new AbstractCommand("Long Running") {
					@Override
					public void executeCommand(IProgressMonitor monitor) {
						// The task is declared as 100 units and one unit is reported per step, so
						// progress goes from 0 to 100 over about ten seconds (100 steps of 100
						// ms).
						monitor.beginTask("Command running in separate thread (verify UI is responsive)", 100);
						// Cancellation is checked before each step, so a cancel takes effect
						// within one 100 ms sleep.
						for (int i = 0; i < 100 && !monitor.isCanceled(); i++) {
							monitor.worked(1);
							// The sub-task text reads, for example, "42 / 100".
							monitor.subTask(i + " / " + 100);
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void undoCommand(IProgressMonitor monitor) {
					}
				});
			}
		});
		buttonPanel.add(button2, "grow");

		final JCheckBox button3 = new JCheckBox("Use Command Interceptors");
		button3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (button3.isSelected()) {
					// Interceptors are registered per command class, so only drag-and-drop and
					// time-span change commands get a confirmation dialog.
					gc.setCommandInterceptor(DefaultDragAndDropCommand.class, new ICommandInterceptor() {
						@Override
						public boolean intercept(AbstractGanttChart gc, ICommand cmd) {
							// Returns true only for Yes; No, or closing the dialog
							// (CLOSED_OPTION), gives false.
							int answer = JOptionPane.showConfirmDialog(gc, "Are you sure you want to change the node?", "Drag & Drop", JOptionPane.YES_NO_OPTION);
							return answer == JOptionPane.YES_OPTION;
						}
					});
					gc.setCommandInterceptor(DefaultChangeTimelineObjectTimeSpanCommand.class, new ICommandInterceptor() {
						@Override
						public boolean intercept(AbstractGanttChart gc, ICommand cmd) {
							int answer = JOptionPane.showConfirmDialog(gc, "Are you sure you want to change the time span?", "Changing time span", JOptionPane.YES_NO_OPTION);
							return answer == JOptionPane.YES_OPTION;
						}
					});
				} else {
					// Unchecking passes null for both command classes in place of the two
					// interceptors set above.
					gc.setCommandInterceptor(DefaultDragAndDropCommand.class, null);
					gc.setCommandInterceptor(DefaultChangeTimelineObjectTimeSpanCommand.class, null);
				}
			}
		});
		buttonPanel.add(button3);

		final JCheckBox button4 = new JCheckBox("Enable Dragging");
		// The check box starts from the container's current dragging state, so its tick matches
		// the chart when first shown.
		button4.setSelected(gc.getLayerContainer().isDraggingEnabled());
		button4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				gc.getLayerContainer().setDraggingEnabled(button4.isSelected());
			}
		});
		buttonPanel.add(button4);

		JPanel controls = new DemoControlsPanel(this);
		// A single column stacks the actions panel above the command stack panel, each stretched
		// to full width.
		controls.setLayout(new MigLayout("insets 0 0 0 0, wrap 1", "[grow]", "[]"));
		controls.add(buttonPanel, "grow");
		controls.add(commandStackPanel, "grow");

		frame.add(BorderLayout.EAST, controls);
		frame.center();
		frame.setVisible(true);

	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new CommandsDemo());
	}

}
