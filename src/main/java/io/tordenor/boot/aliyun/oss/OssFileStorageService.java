/*
 * Stores, reads, deletes and renames files as objects in one OSS bucket, with the object key
 * returned by saving used as the file's identifier afterwards. Every client call passes through
 * call, which turns any exception into an IOException.
 */
package io.tordenor.boot.aliyun.oss;

import java.io.IOException;
import java.util.concurrent.Callable;

import javax.activation.DataSource;
import javax.mail.util.ByteArrayDataSource;

import com.aliyun.oss.OSS;
import com.aliyun.oss.model.OSSObject;

/**
 * FileStorageService that keeps files in one bucket through an OSS client.
 */
public class OssFileStorageService implements FileStorageService {
    private final OSS oss;
    private final String bucketName;

    public OssFileStorageService(OSS oss, String bucketName) {
        this.oss = oss;
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String save(DataSource file) throws IOException {
        return saveToDirectory(null, file);
    }

    public String saveToDirectory(String directory, DataSource file) throws IOException {
        // With directory "docs" and file name "a.txt" the key is "docs/a.txt"; a null directory
        // gives just "a.txt".
        String key = directory == null ? file.getName() : directory + "/" + file.getName();
        call(() -> oss.putObject(bucketName, key, file.getInputStream()));
        return key;
    }

    public void delete(String key) throws IOException {
        call(() -> oss.deleteObject(bucketName, key));
    }

    public DataSource get(String key) throws IOException {
        OSSObject object = call(() -> oss.getObject(bucketName, key));
        // The whole object content is read into memory, and the stored content type is carried
        // over.
        ByteArrayDataSource file = new ByteArrayDataSource(object.getObjectContent(),
                object.getObjectMetadata().getContentType());
        file.setName(key);
        return file;
    }

    public void rename(String sourceKey, String targetKey) throws IOException {
        // The copy runs before the delete, so if copying fails the source object stays in place.
        call(() -> oss.copyObject(bucketName, sourceKey, bucketName, targetKey));
        delete(sourceKey);
    }

    /**
     * Checked and unchecked exceptions alike are rethrown as IOException with the original as
     * cause.
     */
    private <T> T call(Callable<T> operation) throws IOException {
        try {
            return operation.call();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
