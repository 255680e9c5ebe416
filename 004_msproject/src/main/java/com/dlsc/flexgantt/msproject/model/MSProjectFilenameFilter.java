/*
 * File-name filter that accepts names ending in .mpp, .mpx or .xml, case-sensitively, and logs
 * each check at FINE level.
 */
package com.dlsc.flexgantt.msproject.model;

import java.io.File;
import java.io.FilenameFilter;
import java.util.logging.Logger;

public class MSProjectFilenameFilter
    implements FilenameFilter
{
    private static final Logger LOGGER = Logger.getLogger(MSProjectFilenameFilter.class.getName());

    @Override
    public boolean accept(File dir, String name)
    {
        LOGGER.fine("file: " + dir + " name: " + name);
        return name.endsWith(".mpp") || name.endsWith(".mpx") || name.endsWith(".xml");
    }

}
