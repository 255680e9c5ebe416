/*
 * Wraps a task number that must not be null and shows it as its decimal text.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

public class ID
{
    private Integer id;

    public ID(Integer id)
    {
        if (id == null)
            throw new IllegalArgumentException(
                    "id can not be NULL");
        this.id = id;
    }

    public String toString()
    {
        return id.toString();
    }

}
