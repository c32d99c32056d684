package com.ralnetia.server.framework;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The temporary file a connection copies a file through in chunks: it is opened (created when
 * missing) at the given offset, and deleted when the copy is over.
 */
public class EssCopyFileHelper
{
    private final File m_file;
    private final RandomAccessFile m_raf;

    /**
     * Mode "rw" creates the file when it is missing. The seek puts the next write at fileOffset,
     * so a copy can go on where it stopped.
     */
    public EssCopyFileHelper(String fileName, int chunkSizeinKB, long fileOffset) throws IOException
    {
        m_file = new File(fileName);
        m_raf = new RandomAccessFile(m_file, "rw");
        m_raf.seek(fileOffset);
    }

    public void closeAndDeleteTempFile()
    {
        try
        {
            // A failed close is ignored so that the file is still deleted.
            m_raf.close();
        }
        catch (IOException e)
        {
        }
        m_file.delete();
    }
}
