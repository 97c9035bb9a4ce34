/*
 * Reports SFTP transfer progress to standard output as a JSch progress monitor. JSch calls init
 * once with the total size, then count after each chunk, then end.
 */
package com.velsaro.tool.bean.monitor;

import com.jcraft.jsch.SftpProgressMonitor;

public class MySftpProgressMonitor implements SftpProgressMonitor {


    /**
     * Running total of bytes reported through count since the last init.
     */
    private long count = 0;

    private long max = 0;

    /**
     * Last percentage printed; -1 makes the first count call print even at 0%.
     */
    private long percent = -1;

    /**
     * Prints only when the whole-number percent rises, e.g. max 200, count 50 prints 25%, and it
     * always returns true so the transfer is never cancelled.
     */
    public boolean count(long count) {
        this.count += count;
        if (this.percent >= this.count * 100 / this.max) {
            return true;
        } else {
            this.percent = this.count * 100 / this.max;

            System.out.println("已完成： " + this.count
                    + "(" + this.percent + "%) 总大小： " + this.max + ".");

            return true;
        }
    }


    public void end() {
        System.out.println("数据传输完成！");
    }

    public void init(int op, String src, String dest, long max) {
        // JSch passes 0 for uploads.
        if (op == 0) {
            System.out.println("上传文件开始...");
        } else {
            System.out.println("下载文件开始...");
        }
        // Resetting the counters here lets one monitor be reused across transfers.
        this.max = max;
        this.count = 0;
        this.percent = -1;
    }
}
