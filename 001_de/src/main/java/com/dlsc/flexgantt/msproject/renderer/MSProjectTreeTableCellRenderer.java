package com.dlsc.flexgantt.msproject.renderer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.treetable.DefaultTreeTableCellRenderer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Priority;
import net.sf.mpxj.Relation;
import net.sf.mpxj.TimeUnit;

/**
 * A cell renderer of the tree based table side.
 *
 */
public class MSProjectTreeTableCellRenderer extends DefaultTreeTableCellRenderer {
	
	/**
	 * One shared icon instance, loaded once for all renderers.
	 */
	private static final Icon taskIcon = IconRegistry.getIcon(IconId.TASK);

	@Override
	public Component getTreeTableCellRendererComponent(TreeTable tree, Object node, Object value, int depth, boolean selected,
			boolean expanded, boolean leaf, int row, int column, boolean hasFocus) {
		
		Component comp = super.getTreeTableCellRendererComponent(tree, node, value, depth, selected, expanded, leaf, row, column, hasFocus);
		
		// Non-leaf rows are bold, derived from the tree's font rather than the component's current
		// font.
		if(!leaf) {
			Font font = tree.getFont();
			comp.setFont(font.deriveFont(Font.BOLD));
		}
		
		return comp;
	}

	@Override
	protected Icon getIcon(Object node, Object value, int column, boolean leaf, boolean expanded) {
		// icon values (the notes and constraint columns) show as their icon
		if(value instanceof Icon) {
			return (Icon) value;
		}
		
		// Otherwise only column -1 or Integer.MIN_VALUE with a non-null value gets an icon; all other
		// cells get none.
		if((column != -1 && column != Integer.MIN_VALUE) || value == null) {
			return null;
		}
		
		if(leaf) {
			return taskIcon;
		}
		
		return super.getIcon(node, value, column, leaf, expanded);
	}

	/**
	 * Turns a cell value into display text; a null value gives an empty string.
	 */
	@Override
	protected String getText(Object node, Object obj) {
		if(obj == null) {
			return "";
		}
		
		if(obj instanceof String) {
			return obj.toString();
		}
		else if(obj instanceof Priority) {
			// Priority values in steps of 100 from 100 to 900 have names; any other value shows as
			// empty text.
			switch(((Priority)obj).getValue()) {
			case 100: return "Lowest";
			case 200: return "Very Low";
			case 300: return "Lower";
			case 400: return "Low";
			case 500: return "Medium";
			case 600: return "High";
			case 700: return "Higher";
			case 800: return "Very High";
			case 900: return "Highest";
		    default: return "";
			}
		}
		else if(obj instanceof Duration) {
			Duration duration = (Duration)obj;
			double d = duration.getDuration();
			TimeUnit unit = duration.getUnits();
			String unitString = unit.toString();
			// For example, a duration of 5 shows as "5.0" followed by the unit's toString.
			return d + " " + unitString;
		}
		else if(obj instanceof List) {
			// Each element is converted recursively and followed by a space, so the text has a
			// trailing space and an empty list gives "".
			List<Object> list = (List<Object>)obj;
			
			StringBuilder sb = new StringBuilder();
			
			for(Object o: list) {
				sb.append(getText(node, o));
				sb.append(" ");
			}
			
			return sb.toString();
		}
		else if(obj instanceof Relation) {
			Relation rel = (Relation)obj;
			// A relation shows the ID of its target task.
			return rel.getTargetTask().getID().toString();
		}
		else if(obj instanceof Icon) {
			return "";
		}
		else if(obj instanceof Date) {
			return DateFormat.getDateInstance(DateFormat.SHORT).format((Date)obj);
		}
	
		// Any other value type (numbers, enums) shows its own text.
		return obj.toString();
	}
}
