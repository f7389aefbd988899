/*
 * Accepts a directory entry only when its file name has an extension that equals one of
 * StampListLoader.SUPPORTED_EXTENSIONS, ignoring case. Names without an extension are rejected.
 * Byte-size and dimension checks come later, in the loader.
 */
package jp.co.zallanor.photodec.stamp;

import java.io.File;
import java.io.FilenameFilter;

import com.soldarix.lib.media.FileUtils;

class StampFileFilter implements FilenameFilter
{
    final StampListLoader controller;
    
    StampFileFilter(StampListLoader controller)
    {
        this.controller = controller;
    }
    
    @Override
    public boolean accept(File dir, String filename)
    {
        String ext = FileUtils.getExtension(filename);
        if (ext != null)
        {
            for (String extElem : StampListLoader.SUPPORTED_EXTENSIONS)
            {
                if (!extElem.equalsIgnoreCase(ext))
                    continue;
                return true;
            }
            return false;
        }
        
        return false;
    }
}
