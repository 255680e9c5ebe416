package com.dlsc.flexgantt.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Basic implementation of a named object.
 * <p>
 * <b>Note:</b> If this class is inherited, the <code>hashCode</code> and
 * <code>equals</code> must be implemented to allow the object to be member of a
 * <code>HashMap</code> or <code>TreeSet</code> etc. If there is no better idea,
 * delegate the methods to the attributed <code>name</code>.
 * </p>
 */
public class NamedObject implements INamedObject {

    /**
     * The name of the <code>name</code> property.
     */
    @SuppressWarnings("javadoc")
    public static final String PROPERTY_NAME = "name";
    /**
     * Property support mechanism.
     */
    private PropertyChangeSupport changeSupport;
    /**
     * The name of the object.
     */
    private String name;

    /**
     * Constructor.
     * <p>
     * If you do not want to set the name while the initialisation, use the
     * empty default constructor.
     * </p>
     *
     * @param name
     *            The name of the object, must not be <code>null</code>.
     * @exception IllegalArgumentException
     *                Thrown if the name is <code>null</code>.
     * @see #NamedObject()
     */
    public NamedObject(String name) {
        super();
        if (name == null) {
            throw new IllegalArgumentException("name can not be NULL!");
        }
        this.name = name;
        // The listener support is created only in this constructor, so every other constructor
        // must chain here or listener calls will fail.
        changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Default constructor, sets the name of the object to the message text of
     * the key <code>NamedObject.NO_NAME</code>.
     *
     * @see #NamedObject(String)
     */
    public NamedObject() {
        // When the key is absent this name becomes the '!'-wrapped key, which is still non-null
        // and passes the check above.
        this(Messages.getString("NamedObject.NO_NAME"));
    }

    /**
     * Sets the name of this object.
     *
     * @param name
     *            The name of the object.
     * @exception IllegalArgumentException
     *                Thrown if the name is empty or <code>null</code>.
     */
    public void setName(String name) {
        // Stricter than the constructor: blank or whitespace-only names are rejected here, but the
        // constructor accepts them.
        if (name == null || name.trim().equals("")) {
            throw new IllegalArgumentException("name can not be null or blank");
        }
        // The old value is captured before assignment so the event carries both;
        // firePropertyChange sends nothing when old and new names are equal.
        String oldName = this.name;
        this.name = name;
        changeSupport.firePropertyChange(PROPERTY_NAME, oldName, name);
    }

    /**
     * Returns the name of the object.
     *
     * @return The <code>name</code> of the object.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Adds the given listener to the <code>changeSupport</code> of this object.
     *
     * @param l
     *            The listener to be added, ignored if <code>null</code>.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes the given listener from the <code>changeSupport</code> of this
     * object.
     *
     * @param l
     *            The listener to be removed, ignored if <code>null</code>.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns the <code>changeSupport</code> of this object.
     * <p>
     * Allows subclasses to fire property changes.
     * </p>
     *
     * @return The internally used instance of <code>PropertyChangeSupport</code>.
     */
    protected PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Compares the <code>name</code> of two <code>INamedObject</code>
     * objects.
     * <p>
     * A <code>null</code> object is ordered after this object.
     * </p>
     *
     * @param o
     *            Object to be compared to.
     * @return The value <code>0</code> if this <code>name</code> is lexical
     *         equal to the <code>name</code> of the given object; a value
     *         <code>&lt; 0</code> if this name is lexical smaller than the
     *         given one;&nbsp;and a value <code>&gt; 0</code> if this is lexical
     *         greater than the given object's <code>name</code>.
     */
    @Override
    public int compareTo(INamedObject o) {
        if (o == null) {
            // A null argument sorts after this object; the reverse comparison is never reached
            // because a null receiver cannot be called.
            return -1;
        }
        // Ordering is case-sensitive String order, and this throws if the other object's name is
        // null.
        return name.compareTo(o.getName());
    }

    /**
     * {@inheritDoc}
     *
     * Delivers the name of the object.
     */
    @Override
    public String toString() {
        return getName();
    }

}
