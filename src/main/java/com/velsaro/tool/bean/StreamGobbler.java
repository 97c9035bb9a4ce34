/*
 * Drains one input stream on its own thread so the process writing to it can keep writing. run
 * reads line by line until the stream ends. Each line is echoed to standard output as "type>line"
 * only when isLog is set, and is otherwise dropped. The reader, and the stream it wraps, are
 * closed when run finishes.
 */
package com.velsaro.tool.bean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取进程输出流的线程，读到流结束，防止进程因输出缓冲区写满而阻塞
 */
public class StreamGobbler extends Thread {

    private final InputStream inputStream;

    /**
     * 输出类型，如ERROR、STDOUT
     */
    private final String type;

    /**
     * 是否打印日志
     */
    private final boolean isLog;

    public StreamGobbler(InputStream inputStream, String type, boolean isLog) {
        this.inputStream = inputStream;
        this.type = type;
        this.isLog = isLog;
    }

    @Override
    public void run() {
        // Lines are decoded with the platform default charset. A read failure is printed and
        // simply ends the thread, without telling whoever started it.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (isLog) {
                    System.out.println(type + ">" + line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
