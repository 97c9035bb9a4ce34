package com.velsaro.tool.bean.enumeration;

/**
 * 存储容量大小单位
 *
 */
public enum StorageUnitEnum {
    /**
     * 字节：byte的缩写
     */
    B,

    /**
     * 千字节：1KB = 1024 B = 2 ^ 10 B
     */
    KB,

    /**
     * 兆字节（百万字节）：1MB = 1024 KB = 2 ^ 20 B
     */
    MB,

    /**
     * 吉字节（十亿字节，千兆）：1GB = 1024 MB = 2 ^ 30 B
     */
    GB
}
