/*
 * Decides from record count and log level whether to upload, and caps records per upload.
 */
package unnamed;

public interface UploadPolicy {

    public boolean allow(int recordCount, int logLevel);

    public int getMaxCount();
}
