/*
 * Accepts file names ending in .mpp, .mpx or .xml. The test is case-sensitive, so "plan.MPP" is
 * rejected, and the directory is only logged.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import java.io.File;
import java.io.FilenameFilter;
import java.util.logging.Logger;

public class MSProjectFilenameFilter
    implements FilenameFilter
{
    private static final Logger LOGGER = Logger
            .getLogger(MSProjectFilenameFilter.class.getName());

    public boolean accept(File dir, String name)
    {
        LOGGER.fine("file: " + dir + " name: " + name);
        return name.endsWith(".mpp") || name.endsWith(".mpx")
                || name.endsWith(".xml");
    }
}
