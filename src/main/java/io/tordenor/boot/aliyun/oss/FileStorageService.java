package io.tordenor.boot.aliyun.oss;

import java.io.IOException;

import javax.activation.DataSource;

/**
 * Contract for storing files in an OSS bucket; every operation takes or returns a key, the stored
 * file name, and signals storage failures as IOException rather than provider-specific exceptions.
 */
public interface FileStorageService {
    /**
     * 获取bucketName
     */
    String getBucketName();

    /**
     * 上传文件到阿里云oss服务器
     * @param file {@link DataSource}待上传文件
     * @return String 上传文件名称
     */
    String save(DataSource file) throws IOException;

    /**
     * 上传文件到指定目录
     * @param directory 指定上传文件目录
     * @param file 待上传文件
     * @return  String 上传文件名称
     */
    String saveToDirectory(String directory, DataSource file) throws IOException;

    /**
     * 删除阿里云oss服务器指定文件
     * @param key 待删除文件名称
     */
    void delete(String key) throws IOException;

    /**
     * 获取阿里云oss服务器指定的文件
     * @param key 指定文件名称
     * @return DataSource
     */
    DataSource get(String key) throws IOException;

    /**
     * 重命名阿里云oss服务器指定文件
     * @param sourceKey 原文件名称
     * @param targetKey 新的文件名称
     */
    void rename(String sourceKey, String targetKey) throws IOException;

}
