/*
 * Finds stamp image files in the download folder and hands them to a listener in blocks.
 * notifyStarted lists the folder once through StampFileFilter, and loadBlock turns a range of that
 * list into GalleryImage items. Each file must pass byte-size and pixel-dimension limits, and the
 * accepted items of a range go to StampListener.onStampsLoaded with the range's start index. The
 * stopped flag is checked between files, so a stop abandons the range without notifying.
 * getStampListFromSdCard runs the same checks over the whole list in one pass.
 */
package jp.co.zallanor.photodec.stamp;

import java.io.File;

import com.soldarix.lib.image.ImageInfo;
import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.loader.MultiBlocksLoader;
import com.soldarix.lib.media.FileUtils;
import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.constants.GalleryImage;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.model.StampSource;
import jp.co.zallanor.photodec.util.AppConfig;

public class StampListLoader extends MultiBlocksLoader
{
    private static final String TAG = "StampController";
    
    /**
     * Upper bound in bytes: 100 * 1024 = 102400. Zero-length files are rejected as well.
     */
    public static long MAX_FILE_SIZE = 100 * 1024;
    public static String[] SUPPORTED_EXTENSIONS = new String[] { "gif" };
    /**
     * Width and height are checked separately, so a 320x240 image fails on width.
     */
    public static ImageSize MAX_IMAGE_SIZE = new ImageSize(240, 320); 
    
    private StampListener listener = null;
    private File[] filteredFiles = null;
    /**
     * The constructor reads this once, so changing it later does not change the block size.
     */
    public int pageSize = 100;
    
    public StampListLoader(StampListener listener)
    {
        super(null);
        this.listener = listener;
        setBlockSize(pageSize);
    }
    
    /**
     * Returns null for a null file, a byte size outside the limits, missing or oversize
     * dimensions, a stop request, or any exception, which is logged.
     */
    private GalleryImage createStampFromFile(File file)
    {
        try
        {
            GalleryImage stamp = new GalleryImage();
            if (file == null)
                return null;
            
            String filePath = file.getAbsolutePath();
            if (filePath == null || !isFileSizeAllowed(file.length()))
                return null;
            
            ImageSize size = ImageUtil.getImageSize(filePath);
            if (!isImageSizeAllowed(size))
                return null;
            
            // Checked after the dimension read, so a stop made during that read is honoured before
            // the item is built.
            if (stopped)
                return null;
            
            ImageInfo bmInfo = new ImageInfo(size.width, size.height, filePath);
            stamp.setName(filePath);
            stamp.setImage(bmInfo);
            stamp.setInfo(StampSource.EStampList);
            stamp.setSelected(true);
            return stamp;
        }
        catch (Exception e)
        {
            Log2.logException(e);
        }
        return null;
    }
    
    /**
     * File.length() is 0 for a missing file, so missing files fail here too.
     */
    private static boolean isFileSizeAllowed(long fileSize)
    {
        return (fileSize > 0 && fileSize <= MAX_FILE_SIZE);
    }
    
    private static boolean isImageSizeAllowed(ImageSize imgSize)
    {
        return (imgSize != null &&
            imgSize.width > 0 && imgSize.height > 0 &&
            imgSize.width <= MAX_IMAGE_SIZE.width && imgSize.height <= MAX_IMAGE_SIZE.height);
    }
    
    /**
     * Applies the loading checks to a single path, cheapest first: empty name, extension, byte
     * size, then the dimension read.
     */
    public static boolean isSupportedStamp(String filePath)
    {
        if (filePath == null || filePath.equals(""))
            return false;
        
        if (!hasSupportedExtension(filePath))
            return false;
        
        File file = new File(filePath);
        if (!isFileSizeAllowed(file.length()))
            return false;
        
        ImageSize size = ImageUtil.getImageSize(filePath);
        if (!isImageSizeAllowed(size))
            return false;
        
        return true;
    }
    
    private static boolean hasSupportedExtension(String filePath)
    {
        if (filePath == null || filePath.equals(""))
            return false;
        
        String ext = FileUtils.getExtension(filePath);
        if (ext == null || ext.equals(""))
            return false;
        
        for (String extItem : SUPPORTED_EXTENSIONS)
        {
            if (ext.equalsIgnoreCase(extItem))
                return true;
        }
        return false;
    }
    
    /**
     * listFiles returns null when the folder is absent or unreadable, and loadBlock then reports
     * an empty list. The order of the returned files is not guaranteed.
     */
    private void loadFileList()
    {
        long startTime = System.currentTimeMillis();
        filteredFiles = (new File(AppConfig.DOWNLOAD_DIR)).listFiles(new StampFileFilter(this));
        if (filteredFiles != null)
            Log2.debug(TAG, "init FilesFilter OK, time=" + (System.currentTimeMillis() - startTime) + "-->size=" + filteredFiles.length);
        else
            Log2.error(TAG, "The folder download is null or empty");
    }
    
    @Override
    protected int loadBlock(int start, int size)
    {
        Log2.debug(TAG, "onLoadDataList start=" + start + ", mFilteredFiles=" + filteredFiles);
        // With no files, every call notifies the listener with start 0 and an empty list.
        if (filteredFiles == null || filteredFiles.length == 0)
        {
            if (listener != null)
                listener.onStampsLoaded(0, new ItemList());
            return 0;
        }
        
        int dataCount = filteredFiles.length;
        if (start >= dataCount)
            return 0;
        
        // Example: with 250 files, start 200 and size 100, end clamps to 249 and 50 files are
        // examined.
        int end = start + size - 1;
        if (end >= dataCount)
            end = dataCount - 1;
        
        ItemList loadedList = new ItemList();
        int skipSize = 0;
        for (int j = start; j <= end; j++)
        {
            // A stop returns 0 and skips the listener call, so stamps already built for this range
            // are dropped.
            if (stopped)
                return 0;
            
            GalleryImage stamp = createStampFromFile(filteredFiles[j]);
            if (stamp == null)
            {
                Log2.warn(TAG, "stamp at index=" + j + " is null continue...");
                skipSize++;
                continue;
            }
            loadedList.add(stamp);
            
            if (stopped)
                return 0;
        }
        
        Log2.debug(TAG, "onLoadDataList start=" + start + ", end=" + end + " finalSize=" + loadedList.size() + ", skipSize=" + skipSize);
        if (listener != null && !stopped)
            listener.onStampsLoaded(start, loadedList);
        // This is the number of files examined, not the number of accepted stamps.
        return end - start + 1;
    }
    
    @Override
    public void notifyFinished()
    {
        super.notifyFinished();
    }
    
    @Override
    public void notifyStarted()
    {
        // The listing is rebuilt on every start, before the base class's start logic runs.
        loadFileList();
        super.notifyStarted();
    }
    
    /**
     * Returns an empty list until notifyStarted has listed the folder. It does not check stopped,
     * and an exception ends the loop while keeping the stamps already added.
     */
    public ItemList getStampListFromSdCard()
    {
        long startTime = System.currentTimeMillis();
        ItemList stampList = new ItemList();
        try
        {
            if (filteredFiles == null)
                return stampList;
            for (File file : filteredFiles)
            {
                GalleryImage stamp = new GalleryImage();
                if (file == null)
                    continue;
                
                String filePath = file.getAbsolutePath();
                if (filePath == null || !isFileSizeAllowed(file.length()))
                    continue;
                
                ImageSize size = ImageUtil.getImageSize(filePath);
                if (!isImageSizeAllowed(size))
                    continue;
                ImageInfo bmInfo = new ImageInfo(size.width, size.height, filePath);
                stamp.setName(filePath);
                stamp.setImage(bmInfo);
                stamp.setInfo(StampSource.EStampList);
                stamp.setSelected(true);
                
                stampList.add(stamp);
            }
        }
        catch (Exception e)
        {
            Log2.logException(e);
        }
        Log2.debug(TAG, "getStampListFromSDCard way-2 OK, time=" + (System.currentTimeMillis() - startTime) + " -->size =" + stampList.size());
        return stampList;
    }
}
